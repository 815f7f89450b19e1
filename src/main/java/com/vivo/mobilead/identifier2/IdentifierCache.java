/*
 * Caches device identifiers (oaid, vaid, aaid, udid) that are read through ProviderClient on a
 * dedicated HandlerThread, and counts how often each lookup succeeds. Callers get the singleton
 * from getInstance or getInstanceIfSupported. Each getter either returns the cached static value
 * or calls requestAndWait, which posts a message to the handler and blocks on the shared lock for
 * up to 2000 ms until the handler stores the result and notifies. After a first fetch, getOaid and
 * getVaid register a ContentChangeObserver for later changes. A scheduled task sends the hit and
 * miss counters through the provider every ten minutes and then zeroes them.
 */
package com.vivo.mobilead.identifier2;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 集中处理
 */
public class IdentifierCache {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile IdentifierCache instance = null;
    /**
     * Cached only once it becomes true; a false result is recomputed on the next isSupported call.
     */
    private static boolean supported = false;
    private static String oaid;
    private static String udid;
    private static String vaid;
    private static String aaid;
    /**
     * Set by the first non-null context passed to getInstance and never replaced; the constructor
     * depends on it already being set.
     */
    private static Context appContext;
    /**
     * Runs every provider query on the single handlerThread, so requests are processed one at a
     * time in the order they were sent.
     */
    private static Handler handler;
    private static HandlerThread handlerThread;
    /**
     * Shared monitor: requestAndWait waits on it and the handler notifies it after each request.
     */
    private static Object lock = new Object();
    /**
     * At most one observer per tag, created lazily by registerObserver and never replaced.
     */
    private static ContentChangeObserver generalObserver;
    private static ContentChangeObserver keyObserver;
    private static ContentChangeObserver packageObserver;
    /**
     * Hit and miss pairs raised by countResult, and read and zeroed by the periodic report task.
     */
    private static int keyHits;
    private static int keyMisses;
    private static int observerHits;
    private static int observerMisses;
    private static int oaidHits;
    private static int oaidMisses;
    private static int vaidHits;
    private static int vaidMisses;
    private static int packageHits;
    private static int packageMisses;
    private static int aaidHits;
    private static int aaidMisses;

    private static volatile ProviderClient provider;

    /**
     * Starts the handler before creating the provider, so sendRequest always has a looper to post
     * to.
     */
    private IdentifierCache() {
        startHandlerThread();
        provider = new ProviderClient(appContext);
        getVersionCode(appContext);
    }

    public static Object getLock() {
        return lock;
    }

    public static int setObserverHits(int hits) {
        observerHits = hits;
        return hits;
    }

    public static ProviderClient getProvider() {
        return provider;
    }

    public static int setObserverMisses(int misses) {
        observerMisses = misses;
        return misses;
    }

    public static int getObserverHits() {
        return observerHits;
    }

    public static int getObserverMisses() {
        return observerMisses;
    }

    public static int getOaidHits() {
        return oaidHits;
    }

    public static int getOaidMisses() {
        return oaidMisses;
    }

    public static String getOaid2() {
        return oaid;
    }

    public static String getVaid2() {
        return vaid;
    }

    public static String getAaid() {
        return aaid;
    }

    public static int getVaidHits() {
        return vaidHits;
    }

    public static int getKeyHits() {
        return keyHits;
    }

    public static int getVaidMisses() {
        return vaidMisses;
    }

    public static int getKeyMisses() {
        return keyMisses;
    }

    public static int getPackageHits() {
        return packageHits;
    }

    public static int getPackageMisses() {
        return packageMisses;
    }

    public static int getAaidHits() {
        return aaidHits;
    }

    public static int getAaidMisses() {
        return aaidMisses;
    }

    private static void startHandlerThread() {
        handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 47));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what == 11 (those built by sendRequest) are handled; any
                // other is just logged.
                if (msg.what == 11) {
                    int tmpActionType = msg.getData().getInt(StringDecoder3.decode(new byte[]{}, 15));
                    String para = msg.getData().getString(StringDecoder3.decode(new byte[]{}, 165));
                    try {
                        // If the query throws, the catch below logs it and every cached identifier
                        // keeps its previous value.
                        String value = getProvider().queryValue(tmpActionType, para);
                        switch (tmpActionType) {

                            //case 每个action实现各自的处理逻辑
                            case 0:
                                // Unlike the other cases, a null result is stored too, so a failed
                                // query clears any cached oaid; report(8) then counts it as an
                                // oaid miss.
                                setOaid(value);
                                report(8, getOaid2());
                                break;
                            case 1:
                                // A null result keeps the previous vaid and only logs, but
                                // report(9) still records a miss.
                                if (value != null) {
                                    setVaid(value);
                                } else {
                                    DebugLog.warn(StringDecoder3.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 228));
                                }
                                report(9, getVaid2());
                                break;
                            case 2:
                                if (value != null) {
                                    setAaid(value);
                                } else {
                                    DebugLog.warn(StringDecoder3.decode(new byte[]{}, 142), StringDecoder3.decode(new byte[]{}, 163));
                                }
                                report(10, getAaid());
                                break;
                            case 3:
                                if (value != null) {
                                    // identityOaid returns its argument unchanged. This case and
                                    // case 5 do not call report, so their results are not counted.
                                    setOaid(identityOaid(value));
                                } else {
                                    DebugLog.warn(StringDecoder3.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 142));
                                }
                                break;
                            case 4:
                                // The udid is overwritten even with null, which is how getUdid
                                // reports a failed fetch.
                                setUdid(value);
                                break;
                            case 5:
                                if (value != null) {
                                    setVaid(identityVaid(value));
                                } else {
                                    DebugLog.warn(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 216));
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        String message = StringDecoder.decode(new byte[]{}, 179) + e.toString();
                        DebugLog.warn(StringDecoder3.decode(new byte[]{}, 131), message);
                    }
                    // Notifies after every handled request, including failed ones, so the waiting
                    // caller resumes at once instead of sitting out the timeout. The block can
                    // only be entered after the waiter releases the lock inside wait, so the
                    // notify cannot come before the wait.
                    synchronized (getLock()) {
                        getLock().notify();
                    }
                } else {
                    DebugLog.warn(StringDecoder3.decode(new byte[]{}, 48), StringDecoder3.decode(new byte[]{}, 226));
                }
            }
        };
    }


    /**
     * Supported when the first system property equals one constant; otherwise the second property
     * must equal another constant.
     */
    private static void checkSupport() {
        String brand = readSystemProperty(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 138));
        if (!StringDecoder3.decode(new byte[]{}, 29).equals(brand)) {
            String manufacturerOS = readSystemProperty(StringDecoder3.decode(new byte[]{}, 155), StringDecoder3.decode(new byte[]{}, 109));
            if (!StringDecoder.decode(new byte[]{}, 61).equals(manufacturerOS)) {
                supported = false;
                return;
            }
        }
        supported = true;
    }

    /**
     * A true result is cached for good, while false triggers two reflective property reads on
     * every call.
     */
    public static boolean isSupported() {
        if (!supported) {
            checkSupport();
        }
        return supported;
    }

    /**
     * The first run is 600 s after construction, and each later run starts 600 s after the
     * previous one ends, on a one-thread executor.
     */
    private void schedulePeriodicReport() {
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Skips the insert when all twelve counters are zero, so idle periods send
                // nothing.
                if (getObserverHits() + getObserverMisses() + getOaidHits() + getOaidMisses() + getKeyHits() + getKeyMisses() + getVaidHits() + getVaidMisses() + getPackageHits() + getPackageMisses() + getAaidHits() + getAaidMisses() > 0) {
                    ContentValues[] values = new ContentValues[1];
                    ContentValues contentValues = new ContentValues();
                    // Each of the three columns packs four counters into one string via
                    // joinCounts.
                    contentValues.put(StringDecoder.decode(new byte[]{}, 133), formatCounts(IdentifierCache.this, getObserverHits(), getObserverMisses(), getOaidHits(), getOaidMisses()));
                    contentValues.put(StringDecoder3.decode(new byte[]{}, 90), formatCounts(IdentifierCache.this, getKeyHits(), getKeyMisses(), getVaidHits(), getVaidMisses()));
                    contentValues.put(StringDecoder.decode(new byte[]{}, 83), formatCounts(IdentifierCache.this, getPackageHits(), getPackageMisses(), getAaidHits(), getAaidMisses()));
                    values[0] = contentValues;
                    getProvider().insertBatch(7, StringDecoder.decode(new byte[]{}, 245), values);

                    // The innermost setter stores 0 and returns 0, which feeds each outer setter,
                    // so every counter is zeroed after a report.
                    setObserverHits(setObserverMisses(setKeyHits(setKeyMisses(setPackageHits(setPackageMisses(0))))));
                    setOaidHits(setOaidMisses(setVaidHits(setVaidMisses(setAaidHits(setAaidMisses(0))))));
                }
            }
        }, 10 * 60, 10 * 60, TimeUnit.SECONDS);
    }

    /**
     * Static bridge that lets the anonymous Runnable reach the private joinCounts on the given
     * instance.
     */
    public static String formatCounts(IdentifierCache identifierCache, int first, int second, int third, int fourth) {
        return identifierCache.joinCounts(first, second, third, fourth);
    }

    public static void report(int counTag, String value) {
        // Tags 8, 9 and 10 count the oaid, vaid and aaid results stored by the handler.
        countResult(counTag, value);
    }

    public static String setAaid(String s) {
        aaid = s;
        return s;
    }

    public static int setOaidMisses(int misses) {
        oaidMisses = misses;
        return misses;
    }

    public static String setUdid(String udid2) {
        udid = udid2;
        return udid2;
    }

    public static String setOaid(String id2) {
        oaid = id2;
        return id2;
    }

    public static int setVaidMisses(int misses) {
        vaidMisses = misses;
        return misses;
    }

    public static int setKeyHits(int hits) {
        keyHits = hits;
        return hits;
    }

    public static int setKeyMisses(int misses) {
        keyMisses = misses;
        return misses;
    }

    public static int setVaidHits(int hits) {
        vaidHits = hits;
        return hits;
    }

    public static int setPackageHits(int hits) {
        packageHits = hits;
        return hits;
    }

    public static int setPackageMisses(int misses) {
        packageMisses = misses;
        return misses;
    }

    public static int setAaidHits(int hits) {
        aaidHits = hits;
        return hits;
    }

    public static int setAaidMisses(int misses) {
        aaidMisses = misses;
        return misses;
    }

    public static int setOaidHits(int hits) {
        oaidHits = hits;
        return hits;
    }

    public static String setVaid(String id2) {
        vaid = id2;
        return id2;
    }

    private static int getVersionCode(Context context) {
        // 获取packagemanager的实例
        int versionCode = 0;
        // Returns 0 when the package is not installed, because NameNotFoundException is caught and
        // only printed.
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(StringDecoder3.decode(new byte[]{}, 107), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 统计各标识获取情况
     *
     * @param counTag
     * @param value
     */
    private static void countResult(int counTag, String value) {
        // Maps a tag to one counter pair: null is a miss, non-null is a hit. For example,
        // countResult(9, "x") raises vaidHits by one. Tags 3 to 7 and any other value change
        // nothing.
        switch (counTag) {
            case 0:
                if (value == null) {
                    observerMisses++;
                } else {
                    observerHits++;
                }
                break;
            case 1:
                if (value == null) {
                    keyMisses++;
                } else {
                    keyHits++;
                }
                break;
            case 2:
                if (value == null) {
                    packageMisses++;
                } else {
                    packageHits++;
                }
                break;
            case 8:
                if (value == null) {
                    oaidMisses++;
                } else {
                    oaidHits++;
                }
                break;
            case 9:
                if (value == null) {
                    vaidMisses++;
                } else {
                    vaidHits++;
                }
                break;
            case 10:
                if (value == null) {
                    aaidMisses++;
                } else {
                    aaidHits++;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取IdentifierCache单例
     *
     * @param context 当前context实例
     * @return 返回单例，如果当前context实例为null且当前未初始化过单例，则返回null
     */
    public static IdentifierCache getInstance(Context context) {
        // Only the first non-null context matters. Later calls may pass null once appContext is
        // set, and a null context returns null only before that.
        if (appContext == null) {
            if (context == null) {
                return null;
            }
            Context appContextTmp = context.getApplicationContext();
            appContext = appContextTmp != null ? appContextTmp : context;
        }

        // Double-checked locking keeps the constructor and the report schedule to exactly one run,
        // even under concurrent first calls.
        if (instance == null) {
            synchronized (IdentifierCache.class) {
                if (instance == null) {
                    instance = new IdentifierCache();
                    instance.schedulePeriodicReport();
                }
            }
        }
        return instance;
    }

    /**
     * 若当前设备支持获取，则获取IdentifierCache单例
     *
     * @param context 当前context实例
     * @return 返回单例，如果当前设备不支持获取，则返回null，在此之前，若当前context实例为null且当前未初始化过单例，则返回null
     */
    public static IdentifierCache getInstanceIfSupported(Context context) {
        // An unsupported device returns null before any context is stored or any thread is
        // started.
        if (!isSupported()) {
            return null;
        }
        return getInstance(context);
    }

    private String joinCounts(int first, int second, int third, int fourth) {
        StringBuffer sb = new StringBuffer();
        // Joins the four counts with separators, the last of which comes from the other decoder.
        // For example, 3, 1, 0, 2 gives "3", sep, "1", sep, "0", sep2, "2".
        sb.append(first).append(StringDecoder.decode(new byte[]{}, 255)).append(second)
                .append(StringDecoder.decode(new byte[]{}, 255)).append(third)
                .append(StringDecoder3.decode(new byte[]{}, 142)).append(fourth);
        return sb.toString();
    }

    /**
     * 获取oaid，若之前未获取过，则尝试获取
     *
     * @return 返回oaid，若尝试获取后为null，则为获取失败；否则为获取成功
     */
    public String getOaid() {
        // The cached path and the fetched path both count under tag 0. A fetch is also counted
        // under tag 8 by the handler, so one fetch raises two pairs.
        if (oaid != null) {
            countResult(0, oaid);
            return oaid;
        }
        // After this returns, oaid is still null if the query failed or the 2000 ms wait ran out.
        requestAndWait(0, null);
        // The observer is registered after the first fetch attempt whether or not it succeeded, so
        // later changes can refresh the cache.
        if (generalObserver == null) {
            registerObserver(appContext, 0, null);
        }
        countResult(0, oaid);
        return oaid;
    }

    /**
     * 获取vaid，若之前未获取过，则尝试获取
     *
     * @return 返回vaid，若尝试获取后为null，则为获取失败；否则为获取成功
     */
    public String getVaid() {
        if (vaid != null) {
            countResult(1, vaid);
            return vaid;
        }
        // Type 1 is one of the types whose parameter sendRequest puts into the Bundle, so this
        // argument reaches queryValue.
        requestAndWait(1, StringDecoder.decode(new byte[]{}, 89));
        if (keyObserver == null) {
            registerObserver(appContext, 1, StringDecoder.decode(new byte[]{}, 148));
        }
        countResult(1, vaid);
        return vaid;
    }

    /**
     * 获取udid，每次调用都会重新请求
     *
     * @return 返回udid，若尝试获取后为null，则为获取失败；否则为获取成功
     */
    public String getUdid() {
        // Always queries again and never reads a cached udid first; it registers no observer and
        // counts nothing.
        requestAndWait(4, null);
        return udid;
    }

    /**
     * 请求获取数据并等待，最长等待2s
     *
     * @param para 请求参数
     */
    private void requestAndWait(int actionType, String para) {
        // Sending while holding lock ensures the handler's notify cannot run until wait has
        // released the monitor.
        synchronized (lock) {
            sendRequest(actionType, para);
            long start = SystemClock.uptimeMillis();
            try {
                // Waits at most 5 * 400 = 2000 ms. Any notify on the shared lock ends the wait, as
                // does an interrupt, which is logged.
                lock.wait(5 * 400);
            } catch (InterruptedException e) {
                DebugLog.warn(StringDecoder3.decode(new byte[]{}, 197), StringDecoder3.decode(new byte[]{}, 144));
            }
            // A timeout is inferred from elapsed time: a wait that lasted 2000 ms or more is
            // logged as a debug message.
            if (SystemClock.uptimeMillis() - start >= 5 * 400) {
                DebugLog.debug(StringDecoder3.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 132));
            }
        }
    }

    /**
     * 发送获取数据请求
     *
     * @param para 请求参数
     */
    public void sendRequest(int type, String para) {
        // Public and non-blocking; results only reach the static fields once the handler thread
        // processes the message.
        Message msg = handler.obtainMessage();
        msg.what = 11;
        Bundle data = new Bundle();
        data.putInt(StringDecoder.decode(new byte[]{}, 158), type);
        // The string parameter is added only for types 1, 2 and 6; for the other types it is
        // ignored.
        if (type == 1 || type == 2 || type == 6) {
            data.putString(StringDecoder3.decode(new byte[]{}, 177), para);
        }

        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * 读取系统信息
     *
     * @param key 需要读取的系统信息key
     * @param def 读取失败时返回的默认值
     * @return 返回读取到的系统信息，读取失败时返回def
     */
    private static String readSystemProperty(String key, String def) {
        String ret = def;
        try {
            // Reflection locates a two-String static method; since it is static, the receiver
            // passed to invoke is ignored.
            Class<?> SystemPropertes = Class.forName(StringDecoder.decode(new byte[]{}, 232));
            String methodName = StringDecoder.decode(new byte[]{}, 5);
            Method method = SystemPropertes.getMethod(methodName, new Class[]{String.class, String.class});
            // The fallback sent to the reflective call is a fixed constant, not def; def is
            // returned only if the reflection throws.
            ret = (String) method.invoke(SystemPropertes, key, StringDecoder.decode(new byte[]{}, 201));
        } catch (Exception e) {
            DebugLog.warn(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 210) + e.getMessage());
        } finally {
            // Returning from finally makes the method return ret in every case, discarding any
            // throwable raised in the try or catch block.
            return ret;
        }
    }


    /**
     * 向系统注册相应观察者，用于监听数据变化
     *
     * @param context 用于使用contentresolver
     * @param tag     观察者类型
     * @param key     监听的key
     */
    private static synchronized void registerObserver(Context context, int tag, String key) {
        // Static synchronized plus the null checks mean each observer is created and registered at
        // most once. It is called from instance methods, so instance is already set when passed to
        // the observer.
        if (tag == 0) {
            if (generalObserver == null) {
                generalObserver = new ContentChangeObserver(instance, 0, null);
                // Passing true also delivers changes for URIs below the parsed one.
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decode(new byte[]{}, 92)), true, generalObserver);
            }
        } else if (tag == 1) {
            if (keyObserver == null) {
                keyObserver = new ContentChangeObserver(instance, 1, key);
                // The watched URI is a fixed prefix followed by the key, and only that exact URI
                // is observed.
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder3.decode(new byte[]{}, 163) + key), false, keyObserver);
            }
        } else if (tag == 2) {
            if (packageObserver == null) {
                packageObserver = new ContentChangeObserver(instance, 2, key);
                // The watched URI ends with this app's own package name.
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decode(new byte[]{}, 35) + context.getPackageName()), false, packageObserver);
            }
        }
    }

    /**
     * 原样返回传入的值
     */
    public static String identityOaid(String oaid) {
        // Returns the value unchanged; the handler passes provider results through it before
        // caching them.
        return oaid;
    }

    /**
     * 原样返回传入的值
     */
    public static String identityVaid(String vaid) {
        return vaid;
    }


}
