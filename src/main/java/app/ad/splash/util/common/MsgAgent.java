package app.ad.splash.util.common;

public final class MsgAgent {

    public static String encode(String msg){
        return CloseListener.call(msg.getBytes());
    }

    public static String decode(String msg){
        byte[] bytes = CloseListener.appContext(msg);
        return bytes != null ? new String(bytes) : "";
    }
}
