/* Stand-in for the channel ad SDK's internal request listener: gets the parsed response. */
package com.vivo.mobilead.network;

public interface RequestConfig<T> {
    void onResponse(T response);
}
