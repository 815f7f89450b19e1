/*
 * Keeps one shared preloader holding class-name lists to load, a record of loaded classes and
 * per-class failure counts, with the work of its methods forwarded to gdtadv. The static accessors
 * take the preloader as a parameter so PreloadTask can read the lists and mark classes as loaded.
 * init runs once, from the private constructor.
 */
package com.qq.ads.comm.plugin.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ad.splash.util.decoder.StringDecoder3;

import yaq.gdtadv;

// Method bodies run inside gdtadv, selected by index.
public class ClassPreloader {

    /**
     * The JVM initialises Holder once, thread-safely, on first use, so getInstance always returns
     * the same object created at that moment.
     */
    public static class Holder {
        private static ClassPreloader INSTANCE = new ClassPreloader();

        public static ClassPreloader get() {
            return INSTANCE;
        }
    }

    /**
     * Computed once, when the class is initialised, and shared by all instances.
     */
    private static final String tag = StringDecoder3.INSTANCE(new byte[]{-38}, 138);

    private String[] preloadClasses;

    private String[] preloadExtraClasses;

    private String[] pendingClasses;
    private String[] fallbackClasses;
    /**
     * Concurrent collections let these records be read and updated from several threads without
     * external locking.
     */
    private CopyOnWriteArrayList<String> loadedClasses;
    private ConcurrentHashMap<String, Integer> failCounts;

    private boolean initialized;

    /**
     * init runs before the instance is stored in Holder, so whatever state it sets up exists
     * before the first getInstance call returns.
     */
    private ClassPreloader() {
        init();
    }

    private void logEvent(String componentName, String eventKey, String extraMsg, int retryCount) {
        // Instance methods pass 0 and this to gdtadv. Static methods pass 1 and take the preloader
        // as an explicit argument.
        gdtadv.getVresult(148, 0, this, componentName, eventKey, extraMsg, retryCount);
    }

    private void logDetail(String componentName, String eventKey, String extraMsg, int retryCount) {
        gdtadv.getVresult(153, 0, this, componentName, eventKey, extraMsg, retryCount);
    }

    private void logError(String msg) {
        gdtadv.getVresult(152, 0, this, msg);
    }

    private void logWarning(String msg) {
        gdtadv.getVresult(156, 0, this, msg);
    }

    private void logStack(boolean isResetLoadRecord, StackTraceElement[] stackTrace, String componentName, String[] extraParams, int addCount) {
        gdtadv.getVresult(149, 0, this, isResetLoadRecord, stackTrace, componentName, extraParams, addCount);
    }

    public static void logStackFor(ClassPreloader preloader, boolean isResetLoadRecord, StackTraceElement[] stackTrace, String componentName, String[] extraParams, int addCount) {
        // Static counterpart of logStack: same arguments, but a separate index and the preloader
        // passed in explicitly.
        gdtadv.getVresult(147, 1, preloader, isResetLoadRecord, stackTrace, componentName, extraParams, addCount);
    }

    public static String getTag() {
        return (String) gdtadv.getobjresult(145, 1);
    }

    public static void markLoaded(ClassPreloader preloader, String className) {
        gdtadv.getVresult(146, 1, preloader, className);
    }

    public static void markExtraLoaded(ClassPreloader preloader, String className) {
        gdtadv.getVresult(151, 1, preloader, className);
    }

    public static String[] getPendingClasses(ClassPreloader preloader) {
        return (String[]) gdtadv.getobjresult(157, 1, preloader);
    }

    public static String[] getFallbackClasses(ClassPreloader preloader) {
        return (String[]) gdtadv.getobjresult(159, 1, preloader);
    }

    public static String[] getPreloadExtraClasses(ClassPreloader preloader) {
        return (String[]) gdtadv.getobjresult(154, 1, preloader);
    }

    public static String[] getPreloadClasses(ClassPreloader preloader) {
        return (String[]) gdtadv.getobjresult(150, 1, preloader);
    }

    public static ClassPreloader getInstance() {
        return Holder.get();
    }

    private void init() {
        gdtadv.getVresult(158, 0, this);
    }

    public int getFailCount(String className) {
        // Unlike the void and object forwards, this one returns a primitive int through
        // getIresult.
        return gdtadv.getIresult(160, 0, this, className);
    }

    public void setFailCount(String className, int failCount) {
        gdtadv.getVresult(161, 0, this, className, failCount);
    }

    public void reset() {
        gdtadv.getVresult(162, 0, this);
    }

}
