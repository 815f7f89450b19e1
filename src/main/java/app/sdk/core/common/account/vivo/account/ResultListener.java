package app.sdk.core.common.account.vivo.account;

/** Gets the pending result text of the channel account, once. */
public interface ResultListener {
    void onResult(String result);
}
