/*
 * Keeps one shared helper that starts the Vivo union SDK on the first call with a non-empty app
 * key and ignores later calls. It records the privacy consent in effect at that moment, and both
 * flags stay false until that call.
 */
package app.cache.store.model.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.cache.core.base.PrivacyState;
import app.ad.splash.log.Logger;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

public class VivoSdkHelper {
    public boolean privacyPassed = false;
    public boolean initialized = false;

    public static VivoSdkHelper getInstance() {
        return Holder.getInstance();
    }

    public static final class Holder {
        public static VivoSdkHelper getInstance() {
            return instance;
        }

        /**
         * Built when the JVM initializes Holder, as on the first getInstance call.
         */
        public static VivoSdkHelper instance = new VivoSdkHelper();
    }


    public boolean isPrivacyPassed() {
        return privacyPassed;
    }

    public boolean isInitialized() {
        return initialized;
    }

    // Initializes the Vivo union SDK once, passing on the stored privacy consent.
    public void initSdk(Context context, String appKey) {
        if (!TextUtils.isEmpty(appKey) && initialized != true) {
            // Set before the SDK call, so later calls return early even if the steps below throw.
            initialized = true;
            boolean privacyAgreed = PrivacyState.getInstance().isPrivacyAgreed();
            // Consent is read only here, so later changes in PrivacyState do not update
            // privacyPassed.
            privacyPassed = privacyAgreed;
            String message = StringDecoder.decode(new byte[]{}, 148) + privacyAgreed;
            Logger.log(TextDecoder.decode(new byte[]{}, 172), message);
            VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
            vivoConfigInfo.setPassPrivacy(privacyAgreed);
            VivoUnionSDK.initSdk(context, appKey, false, vivoConfigInfo);
        }
    }

}
