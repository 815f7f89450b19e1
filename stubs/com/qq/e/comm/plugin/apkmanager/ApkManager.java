package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the com.qq.e plug-in's APK download/install manager. Nothing is downloaded here: it keeps the
 * tasks it is handed (id to task type) and reads an app's status through {@link ApkStatusManager}.
 */
public class ApkManager {
    private static final ApkManager INSTANCE = new ApkManager();
    private final Map<String, Integer> tasks = new LinkedHashMap<>();
    private volatile boolean initialized;

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    public int getStatus(String packageName) {
        return ApkStatusManager.getInstance().getStatus(GDTADManager.getInstance().getAppContext(), packageName);
    }

    public synchronized void addTask(String id, int taskType) {
        tasks.put(id, taskType);
    }
}
