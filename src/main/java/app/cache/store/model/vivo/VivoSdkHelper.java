package app.cache.store.model.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.cache.core.base.AppConfig;
import app.ad.splash.log.Logger;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

public class VivoSdkHelper {
    public boolean setListener = false;
    public boolean pendingPage = false;

    public static VivoSdkHelper getInstance() {
        return ConfigEntryHolder.getInstance();
    }

    public static final class ConfigEntryHolder {
        public static VivoSdkHelper getInstance() {
            return instance;
        }

        public static VivoSdkHelper instance = new VivoSdkHelper();
    }


    public boolean isSetListener() {
        return setListener;
    }

    public boolean isPendingPage() {
        return pendingPage;
    }

    // Initializes the Vivo union SDK once, passing on the stored privacy consent.
    public void setListener(Context context, String str) {
        if (!TextUtils.isEmpty(str) && pendingPage != true) {
            pendingPage = true;
            boolean privacyAgreed = AppConfig.getInstance().isPrivacyAgreed();
            setListener = privacyAgreed;
            String message = StringDecoder.decode(new byte[]{}, 148) + privacyAgreed;
            Logger.log(TextDecoder.decode(new byte[]{}, 172), message);
            VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
            vivoConfigInfo.setPassPrivacy(privacyAgreed);
            VivoUnionSDK.initSdk(context, str, false, vivoConfigInfo);
        }
    }

}
