/*
 * Sends one HTTP request described by a BaseRequest and hands back the parsed body, with an
 * optional retry loop around it. execute checks the block and cancellation state and builds a
 * form-encoded body from the request's header map when the request id is 2. It then opens the
 * connection through openConnection2, writes the body, and reads the response only for status 200.
 * Parsing goes to params.parseResponse, and a non-null result goes to params.deliverResult.
 * Failures that are not rethrown release what was opened and end in a RequestException with code
 * 40216, which requestWithRetry catches to try again.
 */
package com.vivo.mobilead.network;

import android.net.Uri;

import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.util.CheckUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class HttpRequester extends BaseRequest2 {
    /**
     * Supplies the URL, the request id, the body map from getHeaders, the charset name from
     * getMethod, the cancellation state, and the parse and delivery callbacks that execute uses.
     */
    private BaseRequest params;

    public HttpRequester(BaseRequest params) {
        super();
        this.params = params;
    }

    /**
     * Calls execute up to retryCount times and returns the first result; only a RequestException
     * triggers another attempt, so other throwables escape at once. Each attempt logs its
     * zero-based index. With retryCount 3 and three failures, attempts 0, 1 and 2 run and then
     * code 40216 is thrown; with retryCount 0 or less, no request is made and 40216 is thrown
     * straight away.
     */
    public Object requestWithRetry(int retryCount) throws RequestException {
        for (int i = 0; i < retryCount; i++) {
            String mes = StringDecoder.decode(new byte[]{}, 230) + i;
            LogUtil.d(
                    StringDecoder3.decode(new byte[]{}, 83), mes);
            try {
                return execute();
            } catch (RequestException e) {
                // The caught exception's own code and message are not kept, so after the last
                // attempt the caller only sees the generic 40216.
                LogUtil.e(
                        StringDecoder3.decode(new byte[]{}, 200),
                        StringDecoder3.decode(new byte[]{}, 142));
            }
        }
        throw new RequestException(
                40216,
                StringDecoder.decode(new byte[]{}, 20));
    }

    /**
     * Performs one attempt and returns whatever parseResponse produced, which may be null. The
     * block and cancellation checks run before any network work, so a refused request never opens
     * a connection.
     */
    public Object execute()
            throws RequestException {
        HttpURLConnection connection = null;
        InputStream is = null;
        OutputStream os = null;
        BufferedOutputStream bufferedOutputStream = null;
        // The block check is skipped when no context is available, so without a context the
        // request goes ahead.
        if (AppManager.getInstance().getContext() != null && CheckUtils.isRequestBlocked(AppManager.getInstance().getContext())) {
            throw new RequestException(
                    40216,
                    StringDecoder3.decode(new byte[]{}, 3));
        }
        String url = this.params.getUrl();
        // A request that is cancelled but not yet finished is refused with its own code 402127,
        // yet requestWithRetry still catches it like any other RequestException.
        if (this.params.isCancelled() && !this.params.isFinished()) {
            throw new RequestException(
                    402127,
                    StringDecoder.decode(new byte[]{}, 187));
        }
        String params = StringDecoder.decode(new byte[]{}, 181) + url + StringDecoder3.decode(new byte[]{}, 13);
        LogUtil.d(
                StringDecoder3.decode(new byte[]{}, 93), params);
        // The request id picks the method: 2 writes a body, 1 sets another method, and any other
        // value keeps HttpURLConnection's default method.
        int requestType = this.params.getRequestId();

        Uri.Builder builder = new Uri.Builder();
        // request type 2 sends these parameters as the request body
        if (requestType == 2) {
            // For id 2 each entry of getHeaders becomes a form pair, and a null map is treated as
            // empty. For example, {a=1, b=x y} is encoded by Uri.Builder into pairs like
            // a=1&b=x%20y, in map iteration order.
            Map params2 = this.params.getHeaders();
            if (params2 == null) {
                params2 = new HashMap();
            }
            Set<Map.Entry<String, String>> entrys = params2.entrySet();
            for (Map.Entry<String, String> e : entrys) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        // For ids other than 2 the builder stays empty and bodyParam is not used afterwards.
        String bodyParam = builder.build().getEncodedQuery();
        String info = StringDecoder3.decode(new byte[]{}, 229) + url;
        LogUtil.d(
                StringDecoder3.decode(new byte[]{}, 197), info);

        try {
            connection = openConnection2(url);
            // Connecting and reading each time out after 10 seconds; a timeout surfaces as an
            // IOException and ends in the 40216 failure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            if (requestType == 2) {
                connection.setDoOutput(true); // 设置可输出
                // Fixed-length mode sends the body without chunking, sized by the byte length of
                // bodyParam in the platform default charset.
                connection.setFixedLengthStreamingMode(bodyParam.getBytes().length);
                connection
                        .setRequestMethod(StringDecoder.decode(new byte[]{}, 175));
                os = connection.getOutputStream(); // 获取输出流

                bufferedOutputStream = new BufferedOutputStream(os);

                // The body bytes use the charset named by params.getMethod(); an unknown name
                // throws UnsupportedEncodingException, an IOException, which the handlers below
                // catch.
                bufferedOutputStream.write(bodyParam.getBytes(this.params.getMethod()));
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                // already closed, so the error handling below does not close it again
                bufferedOutputStream = null;
                os.close();
                os = null;
            } else if (requestType == 1) {
                connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 170));
            }
            // Reading the header fields makes the connection send the request if it has not
            // already, so for id 2 the body must be written first. The headers are flattened to
            // one value per name for RequestData.
            Map<String, String> headers = HttpUtils.toSingleValueMap(connection.getHeaderFields());
            LogUtil.d(
                    StringDecoder.decode(new byte[]{}, 209),
                    StringDecoder3.decode(new byte[]{}, 96) + connection.getResponseCode());
            // Only exactly 200 counts as success; any other status, other 2xx codes included, is
            // logged and falls through to the final 40216 exception.
            if (connection.getResponseCode() == 200) {
                is = connection.getInputStream();
                RequestData resData = new RequestData(is, headers);
                Object response;
                // A RequestException from parsing is rethrown unchanged and leaves through the
                // handlers below, which close the input stream.
                try {
                    response = this.params.parseResponse(resData);
                } catch (RequestException e) {
                    throw e;
                }

                if (response != null) {
                    // deliverResult runs before the stream is closed and only for a non-null
                    // result, while a null result is still returned to the caller.
                    this.params.deliverResult(response);
                }

                // On success the input stream and connection are released here, because this path
                // returns before the shared cleanup at the end of the method.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        LogUtil.e(
                                StringDecoder3.decode(new byte[]{}, 5),
                                StringDecoder.decode(new byte[]{}, 147) + e);
                    }
                }

                if (connection != null) {
                    connection.disconnect();
                }
                return response;
            } else {
                LogUtil.d(
                        StringDecoder3.decode(new byte[]{}, 124),
                        StringDecoder.decode(new byte[]{}, 54) + "false");
            }

        } catch (EOFException e) {
            // EOFException must be caught before its superclass IOException; both handlers close
            // the same streams and then fall through to the disconnect and the 40216 exception.
            LogUtil.e(
                    StringDecoder.decode(new byte[]{}, 147),
                    StringDecoder3.decode(new byte[]{}, 241), e);
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception closeError) {
                    LogUtil.e(
                            StringDecoder.decode(new byte[]{}, 11),
                            StringDecoder.decode(new byte[]{}, 133) + closeError);
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (Exception closeError) {
                    LogUtil.e(
                            StringDecoder3.decode(new byte[]{}, 111),
                            StringDecoder3.decode(new byte[]{}, 22) + closeError);
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception closeError) {
                    LogUtil.e(
                            StringDecoder3.decode(new byte[]{}, 250),
                            StringDecoder.decode(new byte[]{}, 117) + closeError);
                }
            }
        } catch (IOException e) {
            // Any other I/O failure, such as a malformed URL, a refused connection or a timeout,
            // is logged and swallowed, so the method ends with code 40216 instead of the original
            // exception.
            LogUtil.e(
                    StringDecoder3.decode(new byte[]{}, 249),
                    StringDecoder3.decode(new byte[]{}, 132), e);
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception closeError) {
                    LogUtil.e(
                            StringDecoder.decode(new byte[]{}, 22),
                            StringDecoder3.decode(new byte[]{}, 111) + closeError);
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (Exception closeError) {
                    LogUtil.e(
                            StringDecoder.decode(new byte[]{}, 85),
                            StringDecoder.decode(new byte[]{}, 34) + closeError);
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception closeError) {
                    LogUtil.e(
                            StringDecoder3.decode(new byte[]{}, 16),
                            StringDecoder3.decode(new byte[]{}, 233) + closeError);
                }
            }
        } catch (Exception e) {
            // Non-I/O exceptions, for example a ClassCastException from openConnection2 for a URL
            // whose connection is not HTTP, are swallowed the same way; only a RequestException is
            // rethrown, after disconnecting.
            LogUtil.e(
                    StringDecoder3.decode(new byte[]{}, 158),
                    StringDecoder3.decode(new byte[]{}, 225), e);
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception closeError) {
                    LogUtil.e(
                            StringDecoder3.decode(new byte[]{}, 240),
                            StringDecoder.decode(new byte[]{}, 181) + closeError);
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (Exception closeError) {
                    LogUtil.e(
                            StringDecoder3.decode(new byte[]{}, 231),
                            StringDecoder3.decode(new byte[]{}, 91) + closeError);
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception closeError) {
                    LogUtil.e(
                            StringDecoder.decode(new byte[]{}, 195),
                            StringDecoder.decode(new byte[]{}, 179) + closeError);
                }
            }
            if (e instanceof RequestException) {
                if (connection != null) {
                    connection.disconnect();
                }
                throw (RequestException) e;
            }
        } catch (Throwable e) {
            // Throwables that are not Exceptions, such as Errors, are rethrown after the streams
            // are closed and the connection is disconnected.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception closeError) {
                    LogUtil.e(
                            StringDecoder.decode(new byte[]{}, 52),
                            StringDecoder3.decode(new byte[]{}, 73) + closeError);
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (Exception closeError) {
                    LogUtil.e(
                            StringDecoder3.decode(new byte[]{}, 53),
                            StringDecoder3.decode(new byte[]{}, 212) + closeError);
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception closeError) {
                    LogUtil.e(
                            StringDecoder3.decode(new byte[]{}, 167),
                            StringDecoder3.decode(new byte[]{}, 184) + closeError);
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
            throw e;
        }

        // Every swallowed failure and every non-200 response ends here with code 40216, which
        // requestWithRetry treats as retryable.
        if (connection != null) {
            connection.disconnect();
        }
        throw new RequestException(40216, StringDecoder3
                .decode(new byte[]{},
                        14));
    }

    /**
     * Opens an unconnected connection for the URL. The cast fails for schemes whose connection is
     * not an HttpURLConnection, and HTTPS connections are passed to HttpUtils.useDefaultSslFactory
     * before any request is sent.
     */
    private HttpURLConnection openConnection2(String url)
            throws IOException {
        URL newUrl = new URL(url);
        URLConnection urlConnection = newUrl.openConnection();

        HttpURLConnection connection = (HttpURLConnection) urlConnection;

        if (connection instanceof HttpsURLConnection) {
            HttpUtils.useDefaultSslFactory((HttpsURLConnection) connection);
        }

        return connection;
    }
}
