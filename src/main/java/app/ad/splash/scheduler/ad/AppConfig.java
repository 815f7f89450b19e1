package app.ad.splash.scheduler.ad;

/**
 * 任务执行前后的回调
 */

public interface AppConfig {
    void pendingPage(StringDecoder3 pendingPageDetailTask);

    void setListener(StringDecoder3 pendingPageDetailTask);
}
