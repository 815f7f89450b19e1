/*
 * Builds a PackageSnapshot of the running app's own package by loading a parser class by name
 * through reflection and parsing the installed APK found at its source path. parsePackage picks
 * the parser's constructor and parse method by platform level. It then reads several lists and a
 * bundle off the parsed result by field name and hands them to the add helpers, which fill the
 * snapshot with activities, receivers, services, names and metadata. Any failure after the app
 * info lookup is logged and yields null, so callers get either a filled snapshot or null.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.PackageSnapshot;
import com.vivo.unionsdk.utils.Logger;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class PackageLoader {
    /**
     * Uses getField, so only public fields are found, including inherited ones; a missing name
     * throws NoSuchFieldException to the caller.
     */
    private static Field getAccessibleField(Object paramPackageParser, String paramString) throws NoSuchFieldException {
     Field vField = paramPackageParser.getClass().getField(paramString);
      vField.setAccessible(true);
      return vField;
    }


    public static PackageSnapshot parsePackage(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // ignored, handled by the null check below
        }

        // A missing app info record, signalled by the swallowed NameNotFoundException, ends the
        // parse with null and nothing logged.
        if(appInfo == null) return null;

        try {
            PackageSnapshot snapshot = new PackageSnapshot();
            // On levels below 21, for example 19, the parser is built with the source path as its
            // String argument and the four-argument parse method is used; from 21 on, a
            // no-argument constructor and the two-argument method are used.
            boolean paramBoolean = Build.VERSION.SDK_INT < 21;
            Class[] arrayOfClass1 = { String.class };
            Object[] arrayOfObject1 = { appInfo.sourceDir };
            if (!paramBoolean)
            {
                // Both arrays are nulled together so newInstanceOf takes its no-argument
                // constructor path consistently.
                arrayOfClass1 = null;
                arrayOfObject1 = null;
            }
            Object vPackageParser = newInstanceOf(StringDecoder3.INSTANCE(new byte[] {}, 94), arrayOfClass1, arrayOfObject1);
            Method vMethod = null;
            Object vPackage = null;
            // Older platforms need the four-argument parse method, newer ones the two-argument one
            if (paramBoolean) {
                vMethod = findMethod(vPackageParser, StringDecoder.timer(new byte[] {}, 252), new Class[] { File.class, String.class, DisplayMetrics.class, Integer.TYPE });
            }else {
                vMethod = findMethod(vPackageParser, StringDecoder3.INSTANCE(new byte[] {}, 182), new Class[] { File.class, Integer.TYPE });
            }

            // The metrics are only passed to the parse method on the older branch.
            DisplayMetrics vDisplayMetrics = new DisplayMetrics();
            vDisplayMetrics.setToDefaults();
            if (paramBoolean) {
                vPackage = vMethod.invoke(vPackageParser, new Object[] { new File(appInfo.sourceDir), appInfo.sourceDir, vDisplayMetrics, 0 });
            } else {
                // The flags argument is 0 on both branches.
                vPackage = vMethod.invoke(vPackageParser, new Object[] { new File(appInfo.sourceDir), Integer.valueOf(0) });
            }

            Object localObject1 = findField(vPackage,
                    StringDecoder3.INSTANCE(new byte[] {}, 43)).get(vPackage);

            // Passing FALSE routes these entries to the snapshot's receiver list; the next call
            // passes TRUE to route its entries to the activity list.
            addActivities(snapshot, localObject1, Boolean.FALSE);
            Object localObject2 = findField(vPackage, StringDecoder3.INSTANCE(
                    new byte[] {}, 69)).get(vPackage);
            addActivities(snapshot, localObject2, Boolean.TRUE);
            Object localObject3 = findField(vPackage, StringDecoder.timer(new byte[] {}, 217)).get(vPackage);
            addServices(snapshot, localObject3);
            Object localObject4 = findField(vPackage, StringDecoder3.INSTANCE(new byte[] {}, 229)).get(vPackage);
            // The cast assumes the field holds an ArrayList of Strings; any other type throws and
            // is caught below.
            addNameList(snapshot, (ArrayList) localObject4);
            Object localObject5 = findField(vPackage, StringDecoder3.INSTANCE(new byte[] {}, 74)).get(vPackage);
            addMetaData(snapshot, (Bundle) localObject5);

            return snapshot;
        } catch (Exception ex) {
            // Reflection failures, bad casts and null entries inside the helpers all end up here,
            // so a partial snapshot is never returned.
            Logger.error(StringDecoder.timer(new byte[] {}, 157), StringDecoder3.INSTANCE(new byte[] {}, 190), ex);
        }
        return null;
    }


    /**
     * A null type array selects the no-argument constructor and a null argument array the
     * no-argument newInstance call, so callers must pass both null or both non-null.
     */
    private static Object newInstanceOf(String paramString, Class[] paramArrayOfClass, Object[] paramArrayOfObject)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class localClass = Class.forName(paramString);
        Constructor localConstructor = null;
        if (paramArrayOfClass == null) {
            localConstructor = localClass.getDeclaredConstructor();
        } else {
            localConstructor = localClass.getDeclaredConstructor(paramArrayOfClass);
        }

        Object localObject = null;
        if (paramArrayOfObject ==null) {
            localObject = localConstructor.newInstance();
        } else {
            localObject = localConstructor.newInstance(paramArrayOfObject);
        }
        return localObject;
    }

    private static Field findField(Object paramPackage, String paramString) throws NoSuchFieldException {
        Field localField = null;
        // getDeclaredField only searches the runtime class itself and throws NoSuchFieldException
        // when the name is absent.
        localField = paramPackage.getClass().getDeclaredField(paramString);
        if (localField == null) {
            localField = paramPackage.getClass().getField(paramString);
        }
        localField.setAccessible(true);
        return localField;
    }

    /**
     * getDeclaredMethod matches the exact parameter types on the runtime class only, not on its
     * superclasses.
     */
    private static Method findMethod(Object paramPackage, String paramString, Class... paramArrayOfClass) throws NoSuchMethodException {
        Method localMethod = paramPackage.getClass().getDeclaredMethod(paramString, paramArrayOfClass);
        localMethod.setAccessible(true);
        return localMethod;
    }

    private static void addMetaData(PackageSnapshot snapshot, Bundle bundle) {
        // A null bundle leaves the snapshot's metadata untouched.
        if(bundle == null) return;
        snapshot.setMetaData(bundle);
    }

    private static void addServices(PackageSnapshot snapshot, Object element) throws IllegalAccessException, NoSuchFieldException {
        ArrayList services = (ArrayList) element;
        if(services == null) return;
        for(Object vServiceInfo : services) {
            Field server = null;
            ServiceInfo serviceInfo = null;

            // Each element's named field is read as a ServiceInfo, and only its name is kept; a
            // null element or info throws, which parsePackage turns into null.
            server = findField(vServiceInfo, StringDecoder.timer(new byte[]{}, 20));
            serviceInfo = (ServiceInfo) (server.get(vServiceInfo));
            snapshot.addService(new ComponentEntry(serviceInfo.name));
        }
    }

    private static void addActivities(PackageSnapshot snapshot, Object element, Boolean isActivity) throws IllegalAccessException, NoSuchFieldException {
        ArrayList activities = (ArrayList) element;
        if(activities == null) return;
        for (Object vActivity : activities) {
            // Each component element is unwrapped to its ActivityInfo, whose name and theme become
            // a ReceiverConfig.
            Field activity = findField(vActivity, StringDecoder.timer(new byte[]{}, 21));
            ActivityInfo vActivityInfo = null;
            vActivityInfo  = (ActivityInfo) (activity.get(vActivity));
            ReceiverConfig receiverConfig = new ReceiverConfig(vActivityInfo.name);
            receiverConfig.setMode(vActivityInfo.theme);
            // The intent list is read through getAccessibleField, so this field must be public,
            // unlike those read through findField.
            Field ti = getAccessibleField(vActivity, StringDecoder3.INSTANCE(new byte[] {}, 239));
            ArrayList intents = (ArrayList) ti.get(vActivity);
            // A null intent list simply leaves the config without filters.
            if(intents != null) {
                for (IntentFilter intent : (ArrayList<IntentFilter>) intents) {
                    receiverConfig.addFilter(intent);
                }
            }
            if(isActivity) {
                snapshot.addActivity(receiverConfig);
            } else {
                snapshot.addReceiver(receiverConfig);
            }
        }
    }

    private static void addNameList(PackageSnapshot snapshot, ArrayList element) {
        ArrayList activities = (ArrayList) element;
        if(activities == null) return;
        // Each entry is treated as a String and wrapped in a ComponentEntry; a non-String entry
        // throws ClassCastException.
        for (String perm : (ArrayList<String>) activities) {
            snapshot.addName(new ComponentEntry(perm));
        }
    }

}
