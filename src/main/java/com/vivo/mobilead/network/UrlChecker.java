/*
 * Checks whether a network address is reachable by opening a connection, sending a request and
 * treating any 2xx or 3xx status as healthy. checkUrl returns false early when CheckUtils reports
 * the context as blocked. openConnection applies the default SSL factory to HTTPS connections
 * before the request is set up. Every outcome passes through the finally block, which disconnects
 * and logs any close failure under a tag chosen by how the request ended.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.util.CheckUtils;
import com.vivo.mobilead.util.AppConfig;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 *@Description url检测
 */
public class UrlChecker extends BaseRequest2 {
    /**
     * url检测健康
     * @param address 网络地址
     * @return 连接是否可用
     */
    public boolean checkUrl(String address) {
        boolean result = false;
        // The block check runs only when a context exists; with no context the check goes ahead.
        if (null != AppManager.getInstance().getContext()) {
            if (CheckUtils.isBlocked(AppManager.getInstance().getContext())) {
                return result;
            }
        }
        URL url;
        // Declared outside the try so the finally block can still disconnect it after a failure.
        HttpURLConnection conn = null;
        // log tag and message prefix for a failed close, set by how the request ended
        String closeTag = null;
        String closeMessage = null;
        try {
            url = new URL(address);
            conn = openConnection(url);
            // Ten-second connect and read limits bound how long the check can block the calling
            // thread.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(false);
            conn.setUseCaches(false);

            conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 5));
            conn.setRequestProperty(StringDecoder3.decode(new byte[]{}, 73), AppConfig.getInstance().getHeaderValue());

            int code = conn.getResponseCode();
            LogUtil.debug(StringDecoder3.decode(new byte[]{}, 153), StringDecoder3.decode(new byte[]{}, 154) + code);
            // For example, 204 or 302 gives true, while 404 or 500 leaves result false.
            if (code >= 200 && code <= 399) {
                result = true;
            }
            closeTag = StringDecoder.decode(new byte[]{}, 86);
            closeMessage = StringDecoder3.decode(new byte[]{}, 14);

        } catch (EOFException ex) {
            // This handler must come before the IOException one because EOFException extends it;
            // Java rejects the reverse order as unreachable.
            LogUtil.error(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 45), ex);
            closeTag = StringDecoder3.decode(new byte[]{}, 239);
            closeMessage = StringDecoder.decode(new byte[]{}, 176);
        } catch (IOException ex) {
            LogUtil.error(StringDecoder3.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 226), ex);
            closeTag = StringDecoder3.decode(new byte[]{}, 27);
            closeMessage = StringDecoder.decode(new byte[]{}, 189);
        } catch (Exception ex) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 132), ex);
            closeTag = StringDecoder3.decode(new byte[]{}, 83);
            closeMessage = StringDecoder.decode(new byte[]{}, 116);
        } finally {
            //关闭网络连接
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                // conn stays null when the URL is malformed or opening fails, so disconnect is
                // skipped in that case.
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception ex) {
                if (closeTag == null) {
                    // the request ended with a throwable not handled above
                    closeTag = StringDecoder.decode(new byte[]{}, 137);
                    closeMessage = StringDecoder.decode(new byte[]{}, 138);
                }
                LogUtil.error(closeTag, closeMessage + ex);
            }
        }
        // Any exception leaves result false, so callers get false both for unreachable addresses
        // and for bad input.
        return result;
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        // Opening does not connect yet; the network round trip happens at getResponseCode.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only HTTPS connections get the socket factory; plain HTTP passes through unchanged.
        if (conn instanceof HttpsURLConnection) {
            HttpUtils.useDefaultSslFactory((HttpsURLConnection) conn);
        }
        return conn;
    }
}
