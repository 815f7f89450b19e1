/*
 * Reads integer switches from the app config, which comes from the runtime or else is parsed from
 * a path stored in an XML file in the app's files directory. readValue gives -1 for no config, an
 * empty value or a non-number, and hasValue treats only 0 as off, so a missing switch counts as
 * on. checkFirst and checkSecond test two switches this way and log the result. A sleep helper and
 * killApp, which ends the app's tasks and processes, sit beside them.
 */
package app.ui.dialog.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import lib.core.base.app.config.AppConfig;
import lib.core.base.app.runtime.AppRuntime;
import app.ad.splash.log.Logger;
import app.ad.splash.util.decoder.StringDecoder3;
import app.ad.splash.util.decoder.TextDecoder;

public class SettingsUtil {

    public static boolean checkFirst() {
        boolean value = hasValue(TextDecoder.decode(new byte[]{}, 101));
        Logger.debug(StringDecoder3.decode(new byte[]{}, 47), StringDecoder3.decode(new byte[]{}, 168) + value);
        return value;
    }

    // Reads an integer setting; -1 when it is missing or not a number
    public static int readValue(String name) {
        // The runtime's config is used when present; the XML fallback runs only when it is null,
        // and only a non-empty path is parsed.
        AppConfig config = AppRuntime.getInstance().load();
        if (config == null) {
            String configPath = readXmlValue(TextDecoder.decode(new byte[]{}, 36));
            if (configPath != null && configPath.length() > 0) {
                config = AppConfig.parse(configPath);
            }
        }
        if (config != null) {
            String value = config.getValue(name, "");
            Logger.debug(StringDecoder3.decode(new byte[]{}, 50), StringDecoder3.decode(new byte[]{}, 171) + name + TextDecoder.decode(new byte[]{}, 252) + value);
            // A missing name reads as "" and gives -1; parseInt also rejects text like "1.5" or "
            // 2", which gives -1 too.
            if (TextUtils.isEmpty(value)) {
                return -1;
            } else {
                try {
                    return Integer.parseInt(value);
                } catch (Exception ex) {
                    return -1;
                }
            }
        } else {
            return -1;
        }
    }


    public static boolean checkSecond() {
        boolean value = hasValue(StringDecoder3.decode(new byte[]{}, 74));
        Logger.debug(StringDecoder3.decode(new byte[]{}, 153), TextDecoder.decode(new byte[]{}, 19) + value);
        return value;
    }

    public static boolean hasValue(String name) {
        int readValue = readValue(name);
        // Example: a stored "0" is off, while "1", "7" or a missing value (-1) are on.
        if (readValue == 0) {
            return false;
        }else {
            return true;
        }
    }

    public static void pause(int time) {
        try {
            // An interrupt ends the wait early; the exception is printed, not rethrown, and the
            // thread's interrupt status stays cleared.
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // Text of the first element with the given tag in the app's XML file, or null
    public static String readXmlValue(String name) {
        String prepath = AppRuntime.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder3.decode(new byte[]{}, 178);
        File file = new File(prepath);
        InputStream input = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Entity references stay as nodes instead of being expanded into the text.
        factory.setExpandEntityReferences(false);
        String configPath = null;
        try {
            input = new FileInputStream(file);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(input);
            Element root = document.getDocumentElement();
            // The search covers the root's descendants, not the root itself; any failure gives
            // null, and an element with no text gives "".
            Element telephone = (Element) root.getElementsByTagName(name).item(0);
            if (telephone != null) {
                configPath = telephone.getTextContent();
            }
        } catch (Exception e) {
        }
        return configPath;
    }

    // Finishes all tasks, kills the app's other processes, then itself
    public static void killApp(Activity ac) {
        ActivityManager activityManager = (ActivityManager)ac.getSystemService(TextDecoder.decode(new byte[]{}, 140));
        // Listing app tasks needs API 21, so older devices go straight to killing processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask t : tasks) {
                    Logger.info(StringDecoder3.decode(new byte[]{}, 170), StringDecoder3.decode(new byte[]{}, 191) +t.getTaskInfo());
                    t.finishAndRemoveTask();
                }
            }
        }

        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            Logger.debug(TextDecoder.decode(new byte[]{}, 165), TextDecoder.decode(new byte[]{}, 252) + appProcess.processName);
            // Every listed process but the current one is killed first, so the caller survives to
            // finish its activity.
            if (appProcess.pid != Process.myPid()) {
                Logger.debug(StringDecoder3.decode(new byte[]{}, 7), StringDecoder3.decode(new byte[]{}, 42) + appProcess.processName);
                Process.killProcess(appProcess.pid);
            }
        }

        if (ac != null && !ac.isFinishing()) {
            ac.finish();
        }
        // The current process is killed last, with System.exit(0) as a further way to end it.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
