/*
 * Checks whether the active network gives working access by sending an HTTP probe in the
 * background. It keeps one shared probe object for Wi-Fi-only checks (type 1) and one for any
 * network (type 2). startProbe marks the object running and calls canProbe, which builds the probe
 * URL if needed, and runProbe, which opens connections, follows redirects signalled by
 * RedirectException and reads the body. The outcome is stored under lock as DONE or FAILED,
 * together with the current network id (the Wi-Fi SSID, otherwise the SIM operator digits), and
 * waiters are woken. waitForProbe starts a probe and blocks on the same lock until that outcome
 * arrives.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class NetworkProbe {

    public static final int STATE_IDLE = 0;
    /**
     * Caps the redirects handleRedirect follows; once redirectCount reaches this value, a further
     * 3xx is read as a failed probe.
     */
    public static final int MAX_REDIRECTS = 7;
    private static final int STATE_UNUSED_ZERO = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_DONE = 3;
    private static final int TIMEOUT_MS = 6000;
    /**
     * Timeouts end the probe once the shared retry counter in runProbe reaches this value, and
     * that counter also includes earlier redirects.
     */
    private static final int MAX_ATTEMPTS = 3;
    private static final int UNUSED_LIMIT = 6;
    private static NetworkProbe sWifiInstance;
    private static NetworkProbe sAnyInstance;
    /**
     * Regular expressions matched case-insensitively against a 200/204 body; the first pattern
     * that matches makes the probe succeed.
     */
    private static final String[] ERROR_PATTERNS = {};
    public static final String PROP_KEY_ONE = StringDecoder3.decode(new byte[] {}, 98);
    private static final String PROP_KEY_TWO = StringDecoder3.decode(new byte[] {}, 83);
    private static final String PROP_KEY_THREE = StringDecoder3.decode(new byte[] {}, 191);
    private final Object lock = new Object();
    /**
     * Stays null until canProbe fills it in. An empty string means no probe URL could be built,
     * and probing is then refused without another config lookup.
     */
    public String probeUrl = null;
    private int type;
    /**
     * Volatile because the worker thread writes it while waitForProbe and startProbe read it on
     * other threads without the lock.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Network id recorded when the last probe finished; waitForProbe compares it with the current
     * id.
     */
    private String ssid = null;

    /**
     * probeUrl is preset only when the looked-up property differs from a fixed value; otherwise it
     * stays null and canProbe builds it from config on first use.
     */
    private NetworkProbe(int netType) {
        type = netType;
        String version = getSystemProperty(StringDecoder3.decode(new byte[] {}, 245), StringDecoder3.decode(new byte[] {}, 189));
        if (!version.equals(StringDecoder3.decode(new byte[] {}, 77))) {
            probeUrl = StringDecoder.decode(new byte[] {}, 191);
        }
    }

    /**
     * These static accessors give the anonymous Runnable in startProbe access to the private
     * fields and methods.
     */
    public static int getType(NetworkProbe probe) {
        return probe.type;
    }

    public static Object getLock(NetworkProbe probe) {
        return probe.lock;
    }

    public static int getState(NetworkProbe probe) {
        return probe.state;
    }

    public static String getSsid(NetworkProbe probe) {
        return probe.ssid;
    }

    public static boolean probeWith(NetworkProbe probe, Context context, int netType) {
        return probe.canProbe(context, netType);
    }

    public static int setState(NetworkProbe probe, int state) {
        probe.state = state;
        return state;
    }

    public static String setSsid(NetworkProbe probe, String ssid) {
        probe.ssid = ssid;
        return ssid;
    }

    public static String resolveNetworkIdOf(NetworkProbe probe, Context context) {
        return probe.resolveNetworkId(context);
    }

    /**
     * Does nothing if a probe has already been started or has finished; only the initial idle
     * state triggers one.
     */
    public void startIfIdle(Context context) {
        if (state == STATE_IDLE) {
            startProbe(context);
        }
    }

    /**
     * Returns true only if the probe's final state is DONE; it returns false right away if
     * DownloadManager is not initialised.
     */
    public boolean waitForProbe(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String id = resolveNetworkId(context);
        // A new probe is skipped only when the last probe failed on this same network id; a
        // previous success is always checked again.
        if (ssid == null || !ssid.equals(id) || state != STATE_FAILED) {
            startProbe(context);
            synchronized (lock) {
                // If startProbe ran the probe synchronously (called off the main thread), the
                // state is already final and no wait happens; otherwise it waits at most 5 seconds
                // and may return while the probe is still running.
                if (state != STATE_FAILED && state != STATE_DONE) {
                    try {
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return state == STATE_DONE;
    }

    /**
     * Lazily creates the Wi-Fi probe (type 1) with double-checked locking on the class.
     */
    public static NetworkProbe getWifiInstance() {
        if (sWifiInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sWifiInstance == null) {
                    sWifiInstance = new NetworkProbe(1);
                }
            }
        }
        return sWifiInstance;
    }

    /**
     * Lazily creates the probe of type 2, which canProbe runs on any network.
     */
    public static NetworkProbe getAnyInstance() {
        if (sAnyInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sAnyInstance == null) {
                    sAnyInstance = new NetworkProbe(2);
                }
            }
        }
        return sAnyInstance;
    }

    /**
     * Falls back to the SIM operator code when there is no Wi-Fi SSID, so a mobile network still
     * gets a comparable id.
     */
    private String resolveNetworkId(Context context) {
        String ssid = getWifiSsid(context);
        if (TextUtils.isEmpty(ssid)) {
            ssid = getSimOperator(context);
        }

        return ssid;
    }

    // Leading digits of the SIM operator code, at most six of them.
    private String getSimOperator(Context context) {
        if (context == null) {
            return null;
        }

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder3.decode(new byte[] {}, 148));
            if (tm == null) {
                return String.valueOf(0);
            }

            String simOperator = tm.getSimOperator();
            // Codes that are null or shorter than 5 characters give "0". Otherwise, leading
            // non-digits are skipped and collecting stops at the first non-digit after a digit:
            // "x12345" gives "12345", "123ab45" gives "123".
            if (simOperator != null && simOperator.length() >= 5) {
                StringBuilder result = new StringBuilder();

                try {
                    int limit = simOperator.length();
                    if (limit > UNUSED_LIMIT) {
                        limit = UNUSED_LIMIT;
                    }

                    for (int i = 0; i < limit; i++) {
                        if (!Character.isDigit(simOperator.charAt(i))) {
                            if (result.length() > 0) {
                                return result.toString();
                            }
                        } else {
                            result.append(simOperator.charAt(i));
                        }
                    }

                    return result.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return String.valueOf(0);
            }
            return String.valueOf(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder3.decode(new byte[] {}, 104));
            if (cm == null) {
                return null;
            }

            NetworkInfo info = cm.getActiveNetworkInfo();
            // An SSID is returned only when the active network is Wi-Fi; otherwise the result is
            // null, which makes resolveNetworkId use the SIM operator.
            if (info != null && ConnectivityManager.TYPE_WIFI == info.getType()) {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder3.decode(new byte[] {}, 165));
                if (wm == null) {
                    return null;
                }

                WifiInfo wifiInfo = wm.getConnectionInfo();
                if (wifiInfo == null) {
                    return null;
                }

                return wifiInfo.getSSID();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The first call builds probeUrl from a ConfigManager entry by wrapping it in a fixed prefix
     * and suffix. If the entry is missing, probeUrl becomes "" and every later call returns false.
     */
    private boolean canProbe(Context context, int netType) {
        if (probeUrl == null) {
            ConfigManager manager = ConfigManager.getInstance();
            manager.init(context);
            String config = manager.getConfig(StringDecoder3.decode(new byte[] {}, 114), null);
            if (config == null) {
                probeUrl = "";
            } else {
                probeUrl = StringDecoder3.decode(new byte[] {}, 17) + config + StringDecoder.decode(new byte[] {}, 211);
            }
        }

        if (TextUtils.isEmpty(probeUrl)) {
            return false;
        } else if (netType == 2) {
            return runProbe(netType);
        } else {
            // Other types probe only over a connected Wi-Fi network.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder3.decode(new byte[] {}, 62));
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Type 0 is ConnectivityManager.TYPE_MOBILE and type 1 is TYPE_WIFI, so a mobile or
            // missing network gives false and only a connected Wi-Fi network is probed.
            return info != null && info.getType() == 0 ? false 
                    : (info != null && info.getState() == NetworkInfo.State.CONNECTED && info.getType() == 1 ? runProbe(netType) : false);
        }
    }

    /**
     * Loads a class by name through reflection and calls a static String-argument method on it.
     * Any Throwable, null or empty result gives defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value;
        try {
            Class c = Class.forName(StringDecoder3.decode(new byte[] {}, 106));
            Method m = c.getMethod(StringDecoder.decode(new byte[] {}, 82), String.class);
            value = (String) m.invoke(null, key);
        } catch (Throwable e) {
            value = defaultValue;
            e.printStackTrace();
        }

        return value != null && value.length() != 0 ? value : defaultValue;
    }

    // Follows redirects and retries timeouts, with at most 10 attempts in total.
    private boolean runProbe(int netType) {
        RedirectState redirectState = new RedirectState();
        redirectState.currentUrl = probeUrl;
        redirectState.originalUrl = probeUrl;
        boolean done = false;
        boolean validServerResponse = false;

        int retryCount = 0;
        // retryCount is shared by redirects and timeouts. For example, after two redirects the
        // counter is 2, so the next timeout raises it to 3 and ends the probe with false.
        while (!done && retryCount < 10) {
            HttpURLConnection connection = null;

            try {
                try {
                    connection = openConnection(redirectState.currentUrl, netType);
                    if (connection == null) {
                        // A null connection from the factory ends the probe with false and no
                        // retry.
                        return false;
                    }
                    validServerResponse = readProbeResponse(redirectState, connection);
                    done = true;
                } catch (RedirectException redirect) {
                    VLog.i(StringDecoder.decode(new byte[] {}, 27), StringDecoder3.decode(new byte[] {}, 248) + retryCount);
                    retryCount++;
                } catch (SocketTimeoutException timeout) {
                    VLog.i(StringDecoder.decode(new byte[] {}, 108), StringDecoder3.decode(new byte[] {}, 127) + retryCount);
                    retryCount++;
                    if (retryCount >= MAX_ATTEMPTS) {
                        done = true;
                        validServerResponse = false;
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            } catch (Exception e) {
                validServerResponse = false;
                VLog.i(StringDecoder.decode(new byte[] {}, 238), StringDecoder.decode(new byte[] {}, 31) + e);
                e.printStackTrace();
                break;
            }
        }

        VLog.i(StringDecoder.decode(new byte[] {}, 198), StringDecoder3.decode(new byte[] {}, 196) + validServerResponse + StringDecoder.decode(new byte[] {}, 15) + type);

        return validServerResponse;
    }

    /**
     * Connect and read each time out after 6 seconds; a SocketTimeoutException from either is
     * retried by runProbe.
     */
    private HttpURLConnection openConnection(String targetUrl, int netType) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(new URL(targetUrl), null, netType);
        if (conn == null) {
            return null;
        } else {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            String randomUa = StringDecoder.decode(new byte[] {}, 101);
            conn.setRequestProperty(StringDecoder.decode(new byte[] {}, 19), randomUa);
            conn.setRequestProperty(StringDecoder3.decode(new byte[] {}, 167), StringDecoder.decode(new byte[] {}, 85));
            conn.setDoOutput(true);
            conn.setDoInput(true);
            return conn;
        }
    }

    /**
     * Returns the probe result or throws RedirectException for a followed redirect. Non-redirect
     * error codes, unfollowed redirects, IOException and empty bodies all give false.
     */
    private boolean readProbeResponse(RedirectState redirectState, HttpURLConnection connection) throws RedirectException {
        boolean validResponse = false;
        InputStream inputStream = null;
        BufferedReader reader = null;

        try {
            int responseCode = connection.getResponseCode();
            VLog.d(StringDecoder.decode(new byte[] {}, 20), StringDecoder3.decode(new byte[] {}, 126) + responseCode);
            // Only 200 and 204 have their body read; 301, 302, 303 and 307 go to handleRedirect,
            // and any other code falls through to false.
            if (responseCode != 204 && responseCode != 200) {
                if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307) {
                    handleRedirect(redirectState, connection, responseCode);
                }
            } else {
                inputStream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decode(new byte[] {}, 93)));
                StringBuilder stringBuilder = new StringBuilder();

                String readLine;
                while ((readLine = reader.readLine()) != null) {
                    stringBuilder.append(readLine);
                }
                String content = stringBuilder.toString();
                VLog.d(StringDecoder.decode(new byte[] {}, 63), StringDecoder3.decode(new byte[] {}, 146) + content);

                // An empty body, as a 204 usually has, counts as failure because nothing can match
                // the patterns.
                if (TextUtils.isEmpty(content)) {
                    return validResponse;
                }

                for (String pattern : ERROR_PATTERNS) {
                    Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(content);
                    if (matcher.find()) {
                        VLog.d(StringDecoder3.decode(new byte[] {}, 237), StringDecoder.decode(new byte[] {}, 202) + matcher.group());
                        validResponse = true;
                        break;
                    }
                }
                return validResponse;
            }
        } catch (SSLPeerUnverifiedException e) {
            VLog.i(StringDecoder3.decode(new byte[] {}, 42), StringDecoder3.decode(new byte[] {}, 51) + e);
            return true;
        } catch (IOException ioException) {
            VLog.i(StringDecoder.decode(new byte[] {}, 77), StringDecoder.decode(new byte[] {}, 85) + ioException);
            ioException.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return validResponse;
    }

    /**
     * Returns normally, which leaves the probe failed, when the redirect limit is reached, the
     * header is missing or the URI cannot be resolved.
     */
    private void handleRedirect(RedirectState redirectState, HttpURLConnection connection, int responseCode) throws RedirectException {
        VLog.i(StringDecoder.decode(new byte[] {}, 52), StringDecoder.decode(new byte[] {}, 183) + responseCode);
        if (redirectState.redirectCount >= MAX_REDIRECTS) {
            return;
        }

        String location = connection.getHeaderField(StringDecoder3.decode(new byte[] {}, 248));
        if (TextUtils.isEmpty(location)) {
            return;
        }

        VLog.d(StringDecoder.decode(new byte[] {}, 195), StringDecoder3.decode(new byte[] {}, 190) + location);
        try {
            // The location is resolved against the first probe URL, not the current one. For
            // example, a relative "/next" after several hops still resolves on the host of
            // probeUrl.
            URI originalUri = new URI(redirectState.originalUrl);
            location = originalUri.resolve(new URI(location)).toString();
        } catch (URISyntaxException e) {
            VLog.d(StringDecoder.decode(new byte[] {}, 27), StringDecoder3.decode(new byte[] {}, 196) + location + StringDecoder3.decode(new byte[] {}, 224) + redirectState.originalUrl);
            return;
        }
        ++redirectState.redirectCount;
        redirectState.currentUrl = location;
        // Signals the caller to retry with the new URL.
        throw new RedirectException();
    }

    /**
     * Extends Throwable so that the generic Exception handlers in runProbe and readProbeResponse
     * never swallow it.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    /**
     * Mutable state shared across loop iterations of runProbe; handleRedirect advances currentUrl
     * and redirectCount.
     */
    public static class RedirectState {
        public String currentUrl;
        public int redirectCount;
        public String originalUrl;

        private RedirectState() {
        }
    }

    /**
     * Ignores the call when DownloadManager is not initialised or a probe is already running. The
     * check and the assignment of STATE_RUNNING are not done under the lock.
     */
    public void startProbe(final Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        if (state == STATE_RUNNING) {
            VLog.i(StringDecoder.decode(new byte[] {}, 220), StringDecoder3.decode(new byte[] {}, 198) + type);
            return;
        }

        state = STATE_RUNNING;
        Runnable action = new Runnable() {
            @Override
            public void run() {
                boolean result = probeWith(NetworkProbe.this, context, getType(NetworkProbe.this));
                // Setting the state and network id under the lock before notifyAll means a woken
                // waitForProbe sees both values together.
                synchronized (getLock(NetworkProbe.this)) {
                    setState(NetworkProbe.this, result ? STATE_DONE : STATE_FAILED);
                    setSsid(NetworkProbe.this, resolveNetworkIdOf(NetworkProbe.this, context));
                    VLog.i(StringDecoder3.decode(new byte[] {}, 15), StringDecoder.decode(new byte[] {},
                            217) + getSsid(NetworkProbe.this) + StringDecoder3.decode(new byte[] {}, 62) + getState(NetworkProbe.this));
                    getLock(NetworkProbe.this).notifyAll();
                }
            }
        };
        // Network access must not run on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post2(action, StringDecoder.decode(new byte[] {}, 70));
        } else {
            action.run();
        }
    }
}
