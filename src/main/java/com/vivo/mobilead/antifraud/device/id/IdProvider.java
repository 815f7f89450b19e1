package com.vivo.mobilead.antifraud.device.id;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * A vendor OAID source. Subclasses answer through one of three hooks ({@link #getId()}, {@link #fetchId()} or
 * {@link #getIdentifier()}); each hook not overridden hands on to the next. {@link #getIdWithTimeout(long)}
 * reads the id on a worker thread and gives "" when the source does not answer in time.
 */
public abstract class IdProvider {

    public String getId() {
        return fetchId();
    }

    public String fetchId() {
        return getIdentifier();
    }

    public String getIdentifier() {
        return "";
    }

    public String getIdWithTimeout(long timeoutMs) {
        FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                return getId();
            }
        });
        Thread worker = new Thread(task, "IdProvider");
        worker.setDaemon(true);
        worker.start();
        try {
            String id = task.get(timeoutMs, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            task.cancel(true);
            return "";
        }
    }
}
