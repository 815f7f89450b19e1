package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Stand-in for the anti-fraud module's reflection helpers: each call gives null (or no fields) when it fails. */
public final class Reflect {
    private Reflect() {
    }

    public static Object invoke(Object target, String method) {
        return invoke(target, method, new Class[0], new Object[0]);
    }

    public static Object invoke(Object target, String method, Class<?>[] types, Object[] args) {
        try {
            Method m = target.getClass().getMethod(method, types);
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }

    /** Calls a static method of the named class. */
    public static Object invoke(String className, String method, Class<?>[] types, Object[] args) {
        try {
            Method m = Class.forName(className).getMethod(method, types);
            return m.invoke(null, args);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object invokeMethod(Object target, String method) {
        return invoke(target, method);
    }

    public static Object invokeMethod(Object target, String method, Class<?>[] types, Object[] args) {
        return invoke(target, method, types, args);
    }

    public static Object getField(Object target, String name) {
        try {
            Field f = target.getClass().getField(name);
            return f.get(target);
        } catch (Exception e) {
            return null;
        }
    }

    public static Field[] getFields(String className) {
        try {
            return Class.forName(className).getFields();
        } catch (Exception e) {
            return new Field[0];
        }
    }

    public static Object getFieldValue(String className, String name) {
        try {
            return Class.forName(className).getField(name).get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
