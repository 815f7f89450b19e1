package com.qq.e.comm.plugin.ad;

import com.qq.e.comm.plugin.apkmanager.ApkManager;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the com.qq.e plug-in's batch of APK tasks: added (id, task type) pairs go to the APK manager on commit. */
public class ApkTaskQueue {
    private final List<Object[]> tasks = new ArrayList<>();

    public void add(String id, int taskType) {
        tasks.add(new Object[]{id, taskType});
    }

    public void commit() {
        for (Object[] task : tasks) {
            ApkManager.getInstance().addTask((String) task[0], (Integer) task[1]);
        }
        tasks.clear();
    }
}
