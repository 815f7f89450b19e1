package sdk.ads.nativead.bean;

/**
 * A loaded native ad as the native agent registers it: the channel response, its type and its video view.
 */
public interface NativeBean {
    Object getResponse();

    String getAdType();

    Object getVideoView();
}
