/*
 * Keeps one shared SQLite connection for request records and runs every insert, update and delete
 * on a single background HandlerThread. Callers get the singleton with getInstance and must call
 * init before any record method; until then the handler is null and those methods return without
 * doing anything. Each posted task opens the database through a reference count and releases it in
 * finally, so the connection opens on first use and closes when the count falls back to zero.
 * insertRecord writes the new row id into the record through setDuration, and updateRecord and
 * deleteRecord build their where clause from that value.
 */
package com.vivo.mobilead.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.atomic.AtomicInteger;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class DatabaseManager {

    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile DatabaseManager instance;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Number of current holders of database; openDatabase and release are both synchronized on
     * this instance, so the count and the database field always change together.
     */
    private AtomicInteger openCount = new AtomicInteger();
    /**
     * Runs posted tasks one at a time in post order, so record operations never overlap with each
     * other.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    public static DatabaseManager getInstance() {

        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the application context so the helper does not keep a passed-in Activity alive; the
     * thread must be started before its looper is read for the handler.
     */
    public synchronized void init(Context context) {
        dbHelper = new DatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(StringDecoder.timer(new byte[]{}, 219));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * 打开数据库返回一个SQLiteDatabase实例，每次用完后必须调用release方法
     */
    private synchronized SQLiteDatabase openDatabase() {

        if (dbHelper == null) {
            LogUtil.warn(StringDecoder.timer(new byte[]{}, 28), StringDecoder3.INSTANCE(new byte[]{}, 186));
            return null;
        }

        // Only the holder that moves the count from 0 to 1 opens the connection; later holders
        // reuse it. For example two opens give a count of 2, the first release drops it to 1 and
        // keeps the connection, and the second drops it to 0 and closes it.
        if (openCount.incrementAndGet() == 1) {
            try {
                database = dbHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                // Undoes the increment so the next call tries to open again instead of seeing a
                // count above zero with no connection.
                openCount.decrementAndGet();
                throw e;
            }
        }

        return database;
    }

    /**
     * 释放数据库
     */
    private synchronized void release() {

        if (dbHelper == null) {
            LogUtil.warn(StringDecoder3.INSTANCE(new byte[]{}, 92), StringDecoder.timer(new byte[]{}, 74));
            return;
        }

        if (database == null) {
            LogUtil.warn(StringDecoder3.INSTANCE(new byte[]{}, 38), StringDecoder.timer(new byte[]{}, 110));
            return;
        }

        try {
            // Closes and clears the connection only when the last holder releases, so the next
            // openDatabase reopens it.
            if (openCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
            // 关闭失败时忽略
        }
    }

    /**
     * Copies the record's fields into column values; boxed getters that return null are stored as
     * SQL NULL.
     */
    private ContentValues toContentValues(final RequestRecord record) {
        ContentValues values = new ContentValues();

        String url = record.getUrl();
        values.put(StringDecoder.timer(new byte[]{}, 196), url);
        Integer status = record.getStatus();
        values.put(StringDecoder3.INSTANCE(new byte[]{}, 8), status);
        Long timestamp = record.getTimestamp();
        values.put(StringDecoder.timer(new byte[]{}, 90), timestamp);
        Integer retryCount = record.getRetryCount();
        values.put(StringDecoder3.INSTANCE(new byte[]{}, 226), retryCount);
        String tag = record.getTag();
        values.put(StringDecoder.timer(new byte[]{}, 181), tag);
        String name = record.getName();
        values.put(StringDecoder3.INSTANCE(new byte[]{}, 172), name);
        String subtitle = record.getSubtitle();
        values.put(StringDecoder3.INSTANCE(new byte[]{}, 210), subtitle);
        Integer code = record.getCode();
        values.put(StringDecoder.timer(new byte[]{}, 94), code);
        Integer count = record.getCount();
        values.put(StringDecoder.timer(new byte[]{}, 168), count);
        // An empty or null icon url leaves that column out of the row entirely rather than storing
        // an empty value.
        if (!TextUtils.isEmpty(record.getIconUrl())) {
            String iconUrl = record.getIconUrl();
            values.put(StringDecoder.timer(new byte[]{}, 219), iconUrl);
        }
        return values;
    }

    /**
     * 通过record对象中的重试次数字段，更新数据库中指定的 retry
     */
    public void updateRecord(final RequestRecord record) {
        if (handler == null) {
            return;
        }
        // Returns at once; the record is read later on the background thread, so changes made to
        // it after this call can still be seen.
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {

                if (record == null) {
                    return;
                }

                int result;
                try {
                    LogUtil.debug(StringDecoder3.INSTANCE(new byte[]{}, 197), StringDecoder3.INSTANCE(new byte[]{}, 248) + record.getUrl() + StringDecoder.timer(new byte[]{}, 93) + record.getTag() + StringDecoder3.INSTANCE(new byte[]{}, 142) + record.getDuration() + StringDecoder.timer(new byte[]{}, 47) + record.getRetryCount());
                    SQLiteDatabase db = openDatabase();
                    ContentValues values = new ContentValues();
                    // Only the retry count column is written; other columns keep their stored
                    // values.
                    values.put(StringDecoder.timer(new byte[]{}, 246), record.getRetryCount());
                    // The row is matched by the record's duration, so this only finds a row once
                    // insertRecord has written the row id back into it.
                    String whereClause = StringDecoder3.INSTANCE(new byte[]{}, 43)+ record.getDuration();
                    // update returns the number of changed rows, and a result above zero is what
                    // gets logged as success.
                    result = db.update(StringDecoder.timer(new byte[]{}, 39), values, whereClause, null);
                    LogUtil.debug(StringDecoder.timer(new byte[]{}, 112), StringDecoder.timer(new byte[]{}, 80) + record.getDuration() + StringDecoder.timer(new byte[]{}, 224) + (result > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecoder3.INSTANCE(new byte[]{}, 189), StringDecoder.timer(new byte[]{}, 97) + e);
                } finally {
                    // Runs after exceptions as well, keeping each openDatabase paired with one
                    // release so the count can reach zero.
                    release();
                }
            }
        });
    }

    /**
     * 删除指定的上报记录
     */
    public void deleteRecord(final RequestRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (record == null) {
                    return;
                }
                int result;
                try {
                    LogUtil.debug(StringDecoder.timer(new byte[]{}, 248), StringDecoder3.INSTANCE(new byte[]{}, 254) + record.getUrl() + StringDecoder.timer(new byte[]{}, 232) + record.getTag() + StringDecoder.timer(new byte[]{}, 31) + record.getDuration() + StringDecoder.timer(new byte[]{}, 187) + record.getRetryCount());
                    SQLiteDatabase db = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder3.INSTANCE(new byte[]{}, 220), Integer.valueOf(2));
                    // As in updateRecord, the row is chosen by the duration value set from the
                    // inserted row id.
                    String whereClause = StringDecoder3.INSTANCE(new byte[]{}, 78) + record.getDuration();
                    // delete returns the number of removed rows; above zero is logged as success.
                    result = db.delete(StringDecoder3.INSTANCE(new byte[]{}, 4), whereClause, null);
                    LogUtil.debug(StringDecoder.timer(new byte[]{}, 136), StringDecoder3.INSTANCE(new byte[]{}, 211) + record.getDuration() + StringDecoder.timer(new byte[]{}, 153) + (result > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecoder3.INSTANCE(new byte[]{}, 111), StringDecoder.timer(new byte[]{}, 73) + e);
                } finally {
                    release();
                }
            }
        });
    }

    /**
     * 插入上报记录，并将插入返回的行号写回 record 的 duration，方便后续操作
     */
    public void insertRecord(final RequestRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The start time is logged before the null check, so it is logged even when record
                // is null.
                String time = StringDecoder.timer(new byte[]{}, 68) + System.currentTimeMillis();
                LogUtil.warn(StringDecoder.timer(new byte[]{}, 140), time);
                if (record == null) {
                    return;
                }
                long result;
                try {
                    LogUtil.warn(StringDecoder.timer(new byte[]{}, 133), StringDecoder3.INSTANCE(new byte[]{}, 106) + record.getUrl() + StringDecoder.timer(new byte[]{}, 174) + record.getTag() + StringDecoder3.INSTANCE(new byte[]{}, 15) + record.getIconUrl());
                    SQLiteDatabase db = openDatabase();
                    // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
                    result = db.insert(StringDecoder.timer(new byte[]{}, 162), null, toContentValues(record));
                    // Stores the row id, or -1 after a failed insert, in duration; later updates
                    // and deletes for this record match rows by this value.
                    record.setDuration(result);
                    LogUtil.warn(StringDecoder.timer(new byte[]{}, 53), StringDecoder.timer(new byte[]{}, 245) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.error(StringDecoder3.INSTANCE(new byte[]{}, 145), StringDecoder3.INSTANCE(new byte[]{}, 122) + e);
                } finally {
                    release();
                }
            }
        });
    }

}
