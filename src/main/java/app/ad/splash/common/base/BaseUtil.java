package app.ad.splash.common.base;

/** Base of the app's static helper classes. */
public class BaseUtil {
}
