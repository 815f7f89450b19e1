package app.sdk.core.common.account.vivo.account;

import com.vivo.unionsdk.open.VivoAccountCallback;

/** The app's side of the channel account: told of each log-in, cancelled log-in and log-out. */
public interface AccountListener extends VivoAccountCallback {
}
