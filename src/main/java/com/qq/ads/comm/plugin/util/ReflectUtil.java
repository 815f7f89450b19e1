/*
 * Wraps class loading, instantiation, member lookup, method calls and field writes so that most
 * failures are printed or logged and turned into null or false. The only exception is setField,
 * which throws ReflectException. Overloads without a flag pass true. For lookups, true means
 * public members found via getField or getMethod, while false means any member declared on the
 * class itself. For invoke and set, setAccessible is called only when the flag is false.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ReflectUtil {
    public static class ReflectException extends Exception {
        public ReflectException(String detailMessage) {
            super(detailMessage);
        }
    }

    public static Class loadClass(String className) {
        Class cls = null;
        try {
            // Class.forName initialises the class it loads. A missing class is logged and gives
            // null.
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.log(e.toString(), new Object[0]);
        }
        return cls;
    }

    public static Object newInstance(Class cls) {
        if (cls != null) {
            try {
                // Needs a no-argument constructor the caller may access; only the two listed
                // exceptions are caught, anything else propagates.
                return cls.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    public static Object invokeMethod(Object object, Method method, boolean isAccessible, Object... args) {
        // A null target returns null without invoking, so static methods cannot be called through
        // this helper.
        if (!(object == null || method == null)) {
            try {
                // Access checks are suppressed only when the flag is false; the three-argument
                // overload passes true, so it relies on the method already being accessible.
                if (!isAccessible && !method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method.invoke(object, args);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    public static Object invokeMethod(Object object, Method method, Object... args) {
        return invokeMethod(object, method, true, args);
    }

    public static Field getField(Class cls, String name) {
        return getField(cls, name, true);
    }

    public static Field getField(Class cls, String name, boolean isPublic) {
        // A null class or an empty name short-circuits to null before any lookup.
        if (!(cls == null || TextUtils.isEmpty(name))) {
            try {
                return isPublic ? cls.getField(name) : cls.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Method getMethod(Class cls, String name, boolean isPublic, Class... parameterTypes) {
        if (!(cls == null || TextUtils.isEmpty(name))) {
            try {
                // Parameter types must match the declaration exactly; a mismatch raises
                // NoSuchMethodException and gives null.
                return isPublic ? cls.getMethod(name, parameterTypes) : cls.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Method getMethod(Class cls, String name, Class... parameterTypes) {
        return getMethod(cls, name, true, parameterTypes);
    }

    public static boolean setField(Class cls, String name, Object target, boolean isPublic, Object value) throws ReflectException {
        // Lookup failure and write failure each throw, so a normal return is always true.
        Field field = getField(cls, name, isPublic);
        if (field == null) {
            throw new ReflectException(StringDecoder3.INSTANCE(new byte[]{}, 191));
        } else if (setFieldValue(field, target, isPublic, value)) {
            return true;
        } else {
            throw new ReflectException(StringDecoder.timer(new byte[]{}, 54));
        }
    }

    public static boolean setFieldValue(Field field, Object target, Object value) {
        return setFieldValue(field, target, true, value);
    }

    public static boolean setFieldValue(Field field, Object target, boolean isPublic, Object value) {
        if (!(field == null || target == null)) {
            try {
                // Writing a non-public field needs isPublic false, so that setAccessible runs
                // before set.
                if (!isPublic && !field.isAccessible()) {
                    field.setAccessible(true);
                }
                field.set(target, value);
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
