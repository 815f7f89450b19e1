/*
 * One output target, given a priority, tag, message and optional throwable.
 */
package app.ad.splash.log;

public interface LogPrinter {
    void log(int type, String page, String msg, Throwable tr);
}
