/* Stand-in for the channel ad SDK's internal HTTP response holder: body stream (under both names its readers use) and headers. */
package com.vivo.mobilead.network;

import java.io.InputStream;
import java.util.Map;

public class RequestData {
    public final InputStream body;
    public final InputStream inputStream;
    public final Map<String, String> headers;

    public RequestData(InputStream body, Map<String, String> headers) {
        this.body = body;
        this.inputStream = body;
        this.headers = headers;
    }
}
