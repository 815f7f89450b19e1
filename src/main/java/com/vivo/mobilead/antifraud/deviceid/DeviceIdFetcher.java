/*
 * Obtains a device identifier for the anti-fraud SDK, either by sending a locally built ID to a
 * server or by falling back through locally cached values. The singleton is created through
 * InstanceHolder; its constructor wires a polling task, an HTTP callback and an IdRequest whose
 * sources are this object's getId and getToken. startPolling runs the polling task, which may
 * delay itself before sending the ID; the server reply reaches handleResponse, which saves the ID,
 * fills CachedIdHolder.cachedId and notifies the server-ID callback. getDeviceId reads that same
 * static cache first, so a successful fetch changes what later synchronous calls return.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.context.AppConfig;
import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.context.CachedIdHolder;
import com.vivo.mobilead.antifraud.context.ErrorReporter;
import com.vivo.mobilead.antifraud.context.ReportConfig;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.device.DeviceStatus;
import com.vivo.mobilead.antifraud.net.HttpClient;
import com.vivo.mobilead.antifraud.net.HttpRequest;
import com.vivo.mobilead.antifraud.threads.ScheduledTask;
import com.vivo.mobilead.antifraud.threads.ThreadHandlerManager;
import com.vivo.mobilead.antifraud.util.CodecUtil;
import com.vivo.mobilead.antifraud.util.StringCodec;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import app.ad.splash.util.decoder.AltStringDecoder;
import app.ad.splash.util.decoder.StringDecoder;

public class DeviceIdFetcher {
    /**
     * Error codes passed to the server-ID callback; onError maps raw HTTP callback codes onto the
     * three constants below.
     */
    private static int lastError = 0 - 4;
    private static final int ERROR_UNKNOWN = 0 - 1;
    private static final int ERROR_FAILED = 0 - 2;
    private static final int ERROR_INVALID = 0 - 3;
    /**
     * Built once in the constructor and reused by every poll; its token and app ID fields are
     * overwritten before each send.
     */
    private IdRequest request;
    /**
     * Shared between poll runs so that successive reposts of the same task can count how often it
     * has waited.
     */
    private AtomicInteger retryCount;
    private ScheduledTask pollTask;
    private HttpClient.Callback requestTask;
    private static final String emptyValue = null;

    /**
     * Returns at once; the work runs on a new plain thread inside RequestRunnable, so the callback
     * is invoked off the caller's thread.
     */
    public final void requestDeviceId(final VivoAntiFraud.IDeviceIdCallback callback, final boolean async) {
        DeviceIdFetcher self = this;

        // Request the device ID on a background thread and notify the caller.
        new Thread(new RequestRunnable(self, async, callback)).start();
    }

    /**
     * Private so that instances come only through the byte constructor used by InstanceHolder; the
     * anonymous tasks below capture this instance.
     */
    private DeviceIdFetcher() {
        this.retryCount = new AtomicInteger(0);
        final DeviceIdFetcher self = this;
        this.pollTask = new ScheduledTask(true, 1) {
            @Override
            public final void run() {
                try {
                    AppConfig config = AppContextHolder.getInstance().getConfig();
                    // With a retry limit of 3, runs 1 to 3 repost the task one second later and
                    // return, and run 4 finds the counter at 4, falls through, resets it and
                    // sends, so the send follows three one-second waits. A null config, a zero
                    // limit or a limited device state sends at once.
                    if (config != null && config.getRetryLimit() > 0 && 
                            !DeviceStatus.isLimited() && 
                            self.retryCount.incrementAndGet() <= config.getRetryLimit()) {
                        ThreadHandlerManager.getInstance().post(this, 1, 1000L, false);
                        return;
                    }
                    // Resetting before the send lets the next startPolling go through the full
                    // wait cycle again.
                    self.retryCount.set(0);

                    IdRequest currentRequest = self.request;
                    boolean async = currentRequest.async;

                    // When requests are disabled nothing is sent and no callback fires.
                    if (VivoAntiFraud.option.isRequestEnabled()) {
                        new ScheduledTask(async, currentRequest.maxRetries, false, 0L, false) {
                            @Override
                            public final void run() {
                                try {
                                    // Each send pulls fresh values from the sources, so the body
                                    // reflects the ID and token at send time rather than at
                                    // construction.
                                    if (IdRequest.getIdSource(currentRequest) != null) {
                                        IdRequest.setDeviceToken(currentRequest, IdRequest.getIdSource(currentRequest).getId());
                                    }
                                    if (IdRequest.getTokenSource(currentRequest) != null) {
                                        IdRequest.setAppId(currentRequest, IdRequest.getTokenSource(currentRequest).getToken());
                                    }

                                    HttpRequest httpRequest = HttpRequest.create(IdRequest.getAppId(currentRequest),
                                            VivoAntiFraud.option.getRequestOption(),
                                            VivoAntiFraud.option.getRequestExtra());
                                    // The compress flag is chosen by whether the token contains
                                    // the string returned by StringDecoder.decode, and the same
                                    // token is sent as bytes in the charset named by a second
                                    // decoded string.
                                    boolean compress = IdRequest.getDeviceToken(currentRequest)
                                            .contains(StringDecoder.decode(new byte[]{}, 249));
                                    new HttpClient().withRequest(httpRequest)
                                            .send(IdRequest.getDeviceToken(currentRequest)
                                                    .getBytes(StringDecoder.decode(new byte[]{}, 166)), compress, null, currentRequest.httpRequest);
                                } catch (Exception ignored) {
                                }
                            }
                        }.start();
                    }
                } catch (Exception ignored) {
                }
            }
        };

        final DeviceIdFetcher fetcherRef = self;
        // Receives the server reply; a success code of 1100 is the only path to handleResponse,
        // every other outcome goes through onError.
        this.requestTask = new HttpClient.Callback<Object>(true, 2) {
            @Override
            public final void onResponse(String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    int respCode = json.getInt(StringDecoder.decode(new byte[]{}, 236));
                    if (respCode != 1100) {
                        onError("", respCode);
                    } else if (this.session.abort) {
                        VivoAntiFraud.getServerIdCallback().onError(DeviceIdFetcher.ERROR_INVALID);
                    } else if (!fetcherRef.handleResponse(json)) {
                        onError("", respCode);
                    }
                } catch (Exception e) {
                    // A body that is not JSON or lacks the code field is treated as error -1,
                    // which onError maps to ERROR_INVALID.
                    onError("", -1);
                }
            }

            @Override
            public final boolean onError(String endpoint, int errorCode) {
                // Rebuild the request body before the retry
                if (errorCode == 1902 && this.session.attempts + 1 < this.session.maxAttempts) {
                    boolean isMaster = VivoAntiFraud.option.isMaster();
                    int configFlag = isMaster ? 1 : 0;
                    String newId = DeviceIdProvider.getInstance().buildId(configFlag);
                    this.session.body = newId.getBytes();
                }
                // The superclass decides whether the error is final; the report and the user
                // callback below fire only when it returns true, so intermediate retries stay
                // silent.
                boolean handled = super.onError(endpoint, errorCode);
                if (handled) {
                    ReportInfo.Holder.getInstance().report(new String(this.session.body), this.session.endpoint);
                    int mappedError;
                    // Raw codes 0 and 1 become ERROR_UNKNOWN, 2 and 3 become ERROR_FAILED, and
                    // anything else, including 1902 and -1, becomes ERROR_INVALID.
                    if (errorCode == 0 || errorCode == 1) {
                        mappedError = DeviceIdFetcher.ERROR_UNKNOWN;
                    } else if (errorCode == 2 || errorCode == 3) {
                        mappedError = DeviceIdFetcher.ERROR_FAILED;
                    } else {
                        mappedError = DeviceIdFetcher.ERROR_INVALID;
                    }
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(mappedError);
                    }
                }
                return handled;
            }
        };

        final DeviceIdFetcher self2 = self;
        // Method references make this instance the ID and token source, so getId and getToken run
        // on the sending thread each time a request goes out.
        this.request = new IdRequest(self2::getId, self2::getToken, true, 1, this.requestTask, "");
    }

    public DeviceIdFetcher(byte b) {
        this();
    }

    /**
     * Both values must be present and non-negative for the report configuration to change; a
     * missing key yields -1 and leaves it untouched. The update takes the second value first.
     */
    private static void applyConfig(JSONObject json) {
        int firstValue = json.optInt(StringDecoder.decode(new byte[]{}, 2), -1);
        int secondValue = json.optInt(StringDecoder.decode(new byte[]{}, 126), -1);
        boolean valid = (firstValue >= 0 && secondValue >= 0);
        if (valid) {
            ReportConfig.Holder.getInstance().update(secondValue, firstValue);
        }
    }

    /**
     * The holder class is initialised on first use, so the singleton and its tasks are built
     * lazily and only once, as the JVM guarantees for class initialisation.
     */
    public static DeviceIdFetcher getInstance() {
        return InstanceHolder.getInstance();
    }


    public static final class InstanceHolder {
        private static final DeviceIdFetcher INSTANCE = new DeviceIdFetcher((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdFetcher getInstance() {
            return INSTANCE;
        }
    }

    
    /**
     * Returns false only when the payload cannot be read or the ID is empty, which makes the
     * callback retry or report an error. Once an ID is found it returns true even if saving or
     * notifying throws.
     */
    public final boolean handleResponse(JSONObject json) {
        String deviceId;
        try {
            JSONObject dataObj = json.getJSONObject(StringCodec.decodeString(AltStringDecoder.decode(new byte[]{}, 115)));
            deviceId = dataObj.optString(StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 197)));
            int firstValue = dataObj.optInt(StringDecoder.decode(new byte[]{}, 133), -1);
            int secondValue = dataObj.optInt(AltStringDecoder.decode(new byte[]{}, 52), -1);
            // The same non-negative check as applyConfig, applied to values nested inside the data
            // object; it runs before the ID check, so the configuration can change even when the
            // reply carries no ID.
            boolean propertiesValid = (firstValue >= 0 && secondValue >= 0);
            if (propertiesValid) {
                ReportConfig.Holder.getInstance().update(secondValue, firstValue);
            }
            if (TextUtils.isEmpty(deviceId)) {
                return false;
            }
        } catch (Exception ignored) {
            return false;
        }
        try {
            DeviceIdManager.getInstance().saveId(deviceId);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                // The static cache is filled only when a callback is registered, so without one
                // getDeviceId still falls through to DeviceIdManager on the next call.
                CachedIdHolder.cachedId = deviceId;
                VivoAntiFraud.getServerIdCallback().onSuccess(StringDecoder.decode(new byte[]{}, 172) + deviceId);
            }
            // Releases the thread handler after success, ending the background handling used for
            // polling.
            ThreadHandlerManager.release();
            return true;
        } catch (Exception ignored) {
            return true;
        }
    }

    /**
     * Tries sources in order and returns at the first non-empty one: the static cache, the stored
     * package ID, the provider's cached ID, then a freshly built ID. Each branch prepends its own
     * decoded prefix, and when no ID is available an encoded error description is returned instead
     * of null.
     */
    public final synchronized String getDeviceId() {
        String result;
        if (!TextUtils.isEmpty(CachedIdHolder.cachedId)) {
            result = StringDecoder.decode(new byte[]{}, 176) + CachedIdHolder.cachedId;
            return result;
        }

        String cachedId = DeviceIdManager.getInstance().getPackageId();
        if (!TextUtils.isEmpty(cachedId)) {
            // Promotes the stored ID into the static cache so later calls take the first branch.
            CachedIdHolder.cachedId = cachedId;
            result = AltStringDecoder.decode(new byte[]{}, 223) + CachedIdHolder.cachedId;
            return result;
        }

        result = DeviceIdProvider.getInstance().getCachedId();
        if (!TextUtils.isEmpty(result)) {
            result = StringDecoder.decode(new byte[]{}, 90) + result;
            return result;
        }

        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        // Without options the build flag cannot be computed, so an encoded IllegalAccessException
        // report is returned; if encoding fails, the message and exception are Base64-encoded
        // instead.
        if (option == null) {
            String errorMsg = StringCodec.decodeString(AltStringDecoder.decode(new byte[]{}, 64));
            try {
                result = StringDecoder.decode(new byte[]{}, 117) + CodecUtil.encodeBytes(ErrorReporter.getInstance().buildErrorJson(new IllegalAccessException(errorMsg)).getBytes());
                return result;
            } catch (Exception ex) {
                result = StringDecoder.decode(new byte[]{}, 40) + Base64.encodeToString((errorMsg + AltStringDecoder.decode(new byte[]{}, 82) + ex).getBytes(), Base64.DEFAULT);
                return result;
            }
        }

        boolean isMaster = option.isMaster();
        // Unlike getId, only the master bit is set here, so the flag is 1 or 0.
        String deviceId = DeviceIdProvider.getInstance().buildId(isMaster ? 1 : 0);
        if (!TextUtils.isEmpty(deviceId)) {
            try {
                result = StringDecoder.decode(new byte[]{}, 48) + CodecUtil.encodeBytes(deviceId.getBytes());
                return result;
            } catch (Exception ex) {
                try {
                    result = AltStringDecoder.decode(new byte[]{}, 143) + CodecUtil.encodeBytes(ErrorReporter.getInstance().buildErrorJson(ex).getBytes());
                    return result;
                } catch (Exception other) {
                    result = AltStringDecoder.decode(new byte[]{}, 190) + Base64.encodeToString(other.toString().getBytes(), 0);
                    return result;
                }
            }
        }

        // Reached when the built ID is empty; the result is an encoded IllegalStateException
        // report, with a Base64 fallback if building or encoding it throws IOException.
        try {
            result = StringDecoder.decode(new byte[]{}, 255) + CodecUtil.encodeBytes(ErrorReporter.getInstance().buildErrorJson(new IllegalStateException()).getBytes());
            return result;
        } catch (IOException ex) {
            result = StringDecoder.decode(new byte[]{}, 142) + Base64.encodeToString(ex.toString().getBytes(), 0);
            return result;
        }
    }

    /**
     * Bit 2 is set when no config exists or it is enabled, and bit 1 when the option is master:
     * enabled and master gives 3, disabled and not master gives 0.
     */
    public String getId() {
        AppConfig config = AppContextHolder.getInstance().getConfig();
        boolean baseFlag = config == null || config.isEnabled();
        boolean isMaster = VivoAntiFraud.option.isMaster();
        int configFlag = (baseFlag ? 2 : 0) | (isMaster ? 1 : 0);
        return DeviceIdProvider.getInstance().buildId(configFlag);
    }

    /**
     * Holds the sources and callback for one kind of send; the static accessors let the anonymous
     * tasks in DeviceIdFetcher read and write its private fields.
     */
    public static class IdRequest {
        private String deviceToken;
        private String appId;
        private IdSource idSource;
        private TokenSource tokenSource;
        private String endpoint;
        /**
         * Receives the HTTP result; in this file it is the outer requestTask.
         */
        public HttpClient.Callback<?> httpRequest;
        private static boolean DEBUG_MODE;
        private static boolean TEST_MODE;
        private static int VERSION_CODE = -1;
        private static String VERSION_NAME = "";
        private static String PACKAGE_NAME = "com.vivo.mobilead.antifraud";
        private static String BUILD_TYPE = "release";
        private static String DEFAULT_TAG = "";
        public boolean async;
        public int maxRetries;

        public IdRequest() {
        }

        public IdRequest(IdSource idSource, TokenSource tokenSource, boolean async, int maxRetries, 
                HttpClient.Callback<?> httpRequest, String endpoint) {
            // Token and app ID start as null and are only filled by a send, so getDeviceToken
            // returns null before the first send.
            this.deviceToken = emptyValue;
            this.appId = emptyValue;
            this.idSource = idSource;
            this.tokenSource = tokenSource;
            this.async = true;
            this.maxRetries = 1;
            this.httpRequest = httpRequest;
            this.endpoint = endpoint;
        }

        public static IdSource getIdSource(IdRequest req) {
            return req.idSource;
        }

        public static String setDeviceToken(IdRequest req, String value) {
            req.deviceToken = value;
            return value;
        }

        /**
         * Performs the same send as the polling task, but without its delay loop; execute calls it
         * with the stored async flag.
         */
        private void runAsync(final boolean async) {
            final IdRequest self = this;
            if (VivoAntiFraud.option.isRequestEnabled()) {
                new ScheduledTask(async, this.maxRetries, false, 0L, false) {
                    @Override
                    public final void run() {
                        try {
                            if (IdRequest.getIdSource(self) != null) {
                                IdRequest.setDeviceToken(self, IdRequest.getIdSource(self).getId());
                            }
                            if (IdRequest.getTokenSource(self) != null) {
                                IdRequest.setAppId(self, IdRequest.getTokenSource(self).getToken());
                            }
                            HttpRequest request = HttpRequest.create(IdRequest.getAppId(self),
                                    VivoAntiFraud.option.getRequestOption(),
                                    VivoAntiFraud.option.getRequestExtra());
                            boolean hasEncoded = IdRequest.getDeviceToken(self)
                                    .contains(StringDecoder.decode(new byte[]{}, 249));
                            new HttpClient().withRequest(request)
                                    .send(IdRequest.getDeviceToken(self)
                                            .getBytes(StringDecoder.decode(new byte[]{}, 166)), hasEncoded, null, self.httpRequest);
                        } catch (Exception inner) {
                        }
                    }
                }.start();
            }
        }

        public final void execute() {
            runAsync(this.async);
        }

        public static String getAppId(IdRequest req) {
            return req.appId;
        }

        public static String setAppId(IdRequest req, String value) {
            req.appId = value;
            return value;
        }

        public static String getDeviceToken(IdRequest req) {
            return req.deviceToken;
        }

        public static TokenSource getTokenSource(IdRequest req) {
            return req.tokenSource;
        }

        public interface IdSource {
            String getId();
        }

        public interface TokenSource {
            String getToken();
        }
    }

    
    /**
     * Returns null for an empty value and returns a value unchanged when it already starts with
     * the first decoded marker. An empty base is replaced by a decoded default, and a base that
     * starts with a second decoded marker is joined to the value with no added prefix.
     */
    public static String joinWithPrefix(String base, String value, boolean usePrimaryPrefix) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        if (TextUtils.isEmpty(base)) {
            base = AltStringDecoder.decode(new byte[]{}, 136);
        }
        if (value.startsWith(AltStringDecoder.decode(new byte[]{}, 7))) {
            return value;
        }
        StringBuilder prefix;
        if (base.startsWith(StringDecoder.decode(new byte[]{}, 140))) {
            prefix = new StringBuilder();
        } else {
            // When base equals value the base is swapped for a decoded string, so the value does
            // not appear twice.
            if (base.equals(value)) {
                base = AltStringDecoder.decode(new byte[]{}, 247);
            }
            // The flag picks one of two decoded prefixes placed in front of base and value.
            if (usePrimaryPrefix) {
                prefix = new StringBuilder(StringDecoder.decode(new byte[]{}, 92));
            } else {
                prefix = new StringBuilder(AltStringDecoder.decode(new byte[]{}, 126));
            }
        }
        return prefix.append(base).append(value).toString();
    }

    /**
     * Static accessors that expose the counter and request to code holding only an instance
     * reference.
     */
    public static AtomicInteger getRetryCount(DeviceIdFetcher caller) {
        return caller.retryCount;
    }

    public static IdRequest getRequest(DeviceIdFetcher caller) {
        return caller.request;
    }

    /**
     * Each call schedules the polling task again; the retry counter shared across runs decides how
     * many one-second waits come before the send.
     */
    public final void startPolling() {
        this.pollTask.start();
    }

    /**
     * Used as the TokenSource; the value becomes the request's app ID and is passed to
     * HttpRequest.create.
     */
    public String getToken() {
        return VivoAntiFraud.option.getAppId();
    }
}
