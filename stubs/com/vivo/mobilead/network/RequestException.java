/* Stand-in for the channel ad SDK's internal request error: code and message. */
package com.vivo.mobilead.network;

public class RequestException extends Exception {
    private final int code;
    private final String msg;

    public RequestException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
