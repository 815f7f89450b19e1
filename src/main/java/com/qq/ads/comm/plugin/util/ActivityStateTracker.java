/*
 * Keeps, for each task id, an ordered map from each activity's hashCode to its latest lifecycle
 * state, filled by the lifecycle callbacks this single lazily created instance receives.
 * onActivityCreated reads the task's last entry before it records the new activity. That lets it
 * drop an entry left by a configuration-change destroy, or mark the new activity as top when the
 * previous one was stopped. onActivityDestroyed clears entries and resets the top id that
 * getTopActivityId returns.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ActivityStateTracker instance;
    /**
     * hashCode of the activity marked top in onActivityCreated; 0 means none, and it goes back to
     * 0 when that activity is destroyed.
     */
    private int topActivityId;

    /**
     * Keyed by task id; each map keeps insertion order, so recording a new state for an activity
     * already present changes its value but not its position.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStates = new SparseArray<>();

    private ActivityStateTracker() {
    }

    public static ActivityStateTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityStateTracker.class) {
                if (instance == null) {
                    instance = new ActivityStateTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Creates and stores an empty map on first use for a task, so callers never get null.
     */
    private LinkedHashMap<Integer, Integer> getTaskStates(Activity activity) {
        LinkedHashMap<Integer, Integer> taskState = taskStates.get(activity.getTaskId());
        if (taskState == null) {
            taskState = new LinkedHashMap<>();
            taskStates.put(activity.getTaskId(), taskState);
        }
        return taskState;
    }

    /**
     * Walks the whole map to reach the entry inserted last, or returns null for an empty task;
     * since put on an existing key keeps its slot, this is the newest activity, not the newest
     * event.
     */
    private Map.Entry<Integer, Integer> getLastState(Activity activity) {
        LinkedHashMap<Integer, Integer> taskState = getTaskStates(activity);
        Map.Entry<Integer, Integer> last = null;
        Iterator<Map.Entry<Integer, Integer>> iter = taskState.entrySet().iterator();
        while (iter.hasNext()) {
            last = iter.next();
        }
        return last;
    }

    private void trace(Activity activity, String event) {
    }

    // States: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed for a configuration change
    private void recordState(Activity activity, int state) {
        getTaskStates(activity).put(activity.hashCode(), state);
    }

    public int getTopActivityId() {
        return topActivityId;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Map.Entry<Integer, Integer> last = getLastState(activity);
        if (last != null) {
            if (last.getValue() == 6) {
                // drop the entry left by an activity destroyed during a configuration change
                getTaskStates(activity).remove(last.getKey());
            } else if (last.getValue() == 5) {
                // The previous activity in this task was stopped when this one is created, so the
                // new one becomes the top activity.
                topActivityId = activity.hashCode();
            }
        }
        trace(activity, StringDecoder3.decode(new byte[]{}, 202));
        recordState(activity, 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A configuration-change destroy keeps the entry as state 6 so that the recreated instance
        // removes it in onActivityCreated; any other destroy removes the entry at once.
        if (activity.isChangingConfigurations()) {
            recordState(activity, 6);
        } else {
            getTaskStates(activity).remove(Integer.valueOf(activity.hashCode()));
        }
        if (activity.hashCode() == topActivityId) {
            topActivityId = 0;
        }
        trace(activity, StringDecoder.decode(new byte[]{}, 89));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        trace(activity, StringDecoder3.decode(new byte[]{}, 218));
        recordState(activity, 4);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        trace(activity, StringDecoder.decode(new byte[]{}, 71));
        recordState(activity, 3);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        trace(activity, StringDecoder.decode(new byte[]{}, 83));
        recordState(activity, 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        trace(activity, StringDecoder3.decode(new byte[]{}, 103));
        recordState(activity, 5);
    }
}
