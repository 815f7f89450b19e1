/*
 * Process-wide singleton that owns the app's channel. It loads a saved value from ChannelPrefs or
 * starts an APK read, reports a newly read channel to the server, and answers registered
 * callbacks. Callbacks registered before loading wait in a list until onReadResult arrives. After
 * loading, local mode answers at once, while other modes first ask the server, whose reply sets
 * the mode through ChannelResultHandler. Delivery runs on the main thread through ResultNotifier,
 * which empties the list; init must come first because later calls use the context it stores.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.pay2.UnionSdkManager;
import com.vivo.unionsdk.utils.Logger;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ChannelProvider implements ChannelInfoCallback {
    public static final int MODE_ERROR = 0;
    public static final int MODE_LOCAL = 1;
    public static final int MODE_REMOTE = 2;
    private String channel; // 本地渠道
    private Context context;
    /**
     * Set by init when a saved channel exists, or by the first onReadResult; later results are
     * then ignored.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false); // 本地渠道是否加载完毕
    /**
     * Starts as MODE_ERROR; init restores it from prefs when a channel was saved, and
     * ChannelResultHandler sets it from the server's result code.
     */
    private int mode = MODE_ERROR; // 运行模式
    private String cachedChannel = null; // 缓存渠道
    /**
     * Bound to the main looper, so ResultNotifier calls every callback on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A synchronized list: registerCallback may add to it from any thread while ResultNotifier
     * reads and clears it on the main thread.
     */
    private List callbacks = new Vector(); // 回调

    private ChannelProvider() {
    }

    // Accessors used by ChannelResultHandler and ResultNotifier
    public static int getChannelMode(ChannelProvider provider) {
        return provider.mode;
    }

    public static String peekChannel(ChannelProvider provider) {
        return provider.channel;
    }

    public static List getCallbacks(ChannelProvider provider) {
        return provider.callbacks;
    }

    /**
     * Changes only the in-memory mode; ChannelResultHandler writes it to prefs itself, and only
     * for MODE_LOCAL.
     */
    public static int setChannelMode(ChannelProvider provider, int mode) {
        provider.mode = mode;
        return mode;
    }

    public static Context getContext(ChannelProvider provider) {
        return provider.context;
    }

    public static void notifyCallbacks(ChannelProvider provider, String channel) {
        provider.postCallbacks(channel);
    }

    private void postCallbacks(String channel) {
        // With no listeners nothing is posted, and the value is not kept for callbacks registered
        // later.
        if (callbacks.size() == 0) {
            return;
        }

        handler.post(new ResultNotifier(this, channel));
    }

    private void requestChannelFromServer() {
        // Without a local channel there is nothing to send, so waiting callbacks get null, which
        // ResultNotifier turns into an empty string unless the mode is local.
        if (TextUtils.isEmpty(channel)) {
            postCallbacks(null);
            return;
        }
        ChannelRequester.requestChannel(context.getPackageName(), channel, new ChannelResultHandler(this));
    }

    public static ChannelProvider getInstance() {
        return InstanceHolder.get();
    }

    @Override
    public void onReadResult(String channel) {
        String logMessage = StringDecoder3.INSTANCE(new byte[]{}, 200) + callbacks.size();
        Logger.log(StringDecoder3.INSTANCE(new byte[]{}, 95), logMessage);
        // A second result is logged and dropped, so the channel is stored and reported only once.
        if (loaded.get()) {
            Logger.log(StringDecoder.timer(new byte[]{}, 163), StringDecoder.timer(new byte[]{}, 180));
            return;
        }
        loaded.set(true);
        this.channel = channel;
        // The value is saved even when null or empty; the report below skips those cases.
        ChannelPrefs.getInstance(context).saveChannel(channel);
        reportChannelToServer();
        // Callbacks registered while loading were only queued, so the server request for them is
        // made here, and only if at least one is waiting.
        if (callbacks.size() > 0) {
            requestChannelFromServer();
        }
    }

    private void reportChannelToServer() {
        // Nothing is sent for an empty channel or while the secondary channel is in use.
        if (!TextUtils.isEmpty(channel) && !UnionSdkManager.getInstance().isUseSecondaryChannel()) {
            SendChannelInfoCommand cmd = new SendChannelInfoCommand();
            cmd.setParams(channel);
            CommandClient.getInstance()
                    .sendCommandToServer(context.getPackageName(), cmd);
            String logMessage = StringDecoder3.INSTANCE(new byte[]{}, 30) + channel;
            Logger.log(StringDecoder.timer(new byte[]{}, 118), logMessage);
        }
    }

    public String getChannel() {
        return channel;
    }

    // The channel id that reports carry.
    public String getUnionVersionName() {
        return channel;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // A non-empty saved channel skips the APK read entirely, and the last saved mode is
        // restored with it.
        channel = ChannelPrefs.getInstance(this.context).getChannel();
        if (TextUtils.isEmpty(channel)) {
            ChannelLoader.readChannel(this.context, this);
        } else {
            Logger.log(StringDecoder.timer(new byte[]{}, 251), StringDecoder3.INSTANCE(new byte[]{}, 95));
            loaded.set(true);
            // 上次是否是本地模式以本地模式进行，其它为默认服务端模式
            int localLastTime = ChannelPrefs.getInstance(this.context).getMode();
            this.mode = localLastTime;
        }
    }

    public void registerCallback(ChannelInfoCallback callback) {
        callbacks.add(callback);
        // Before loading, the callback only waits in the list; onReadResult serves it later.
        if (loaded.get()) {
            if (mode == MODE_LOCAL) {
                // In MODE_LOCAL, ResultNotifier replaces the posted value with the provider's
                // stored channel, so callbacks receive channel rather than cachedChannel.
                postCallbacks(cachedChannel);
            } else {
                // Every registration after loading in a non-local mode sends a new server request,
                // and its reply notifies all callbacks waiting at that time.
                requestChannelFromServer();
            }
        } else {
            Logger.log(StringDecoder3.INSTANCE(new byte[]{}, 215), StringDecoder.timer(new byte[]{}, 33));
        }
    }

    /**
     * Receives the server's integer result code and the channel it returned; ChannelResultHandler
     * maps the code to a mode.
     */
    public interface ReadListener {
        void onResult(int mode, String channel);
    }

    /**
     * Holder idiom: the JVM creates the instance when the holder class is first used, which
     * happens in get, without explicit locking.
     */
    public static class InstanceHolder {
        private static final ChannelProvider INSTANCE = new ChannelProvider();

        public static ChannelProvider get() {
            return INSTANCE;
        }
    }

}
