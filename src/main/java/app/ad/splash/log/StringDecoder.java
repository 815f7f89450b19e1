package app.ad.splash.log;

public interface StringDecoder {
    void log(int type, String page, String msg, Throwable tr);
}
