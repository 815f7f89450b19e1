package ActivityHelper.core.net.decoding.http;

/** The status code and body of an HTTP answer; code -1 and an empty body when no answer came. */
public final class Response {
    private final int code;
    private final String body;

    public Response(int code, String body) {
        this.code = code;
        this.body = body == null ? "" : body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
