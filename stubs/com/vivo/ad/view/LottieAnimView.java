/* Stand-in for the channel ad SDK's lottie view, over the Lottie library's LottieAnimationView. */
package com.vivo.ad.view;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.io.FileInputStream;
import java.io.IOException;

public class LottieAnimView extends LottieAnimationView {
    private int type;
    private ShakeManager shakeManager;

    public LottieAnimView(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setShakeManager(ShakeManager shakeManager) {
        this.shakeManager = shakeManager;
    }

    /** Plays the animation JSON stored at path; the key caches it. */
    public void loadAnimation(String path, String key) throws IOException {
        setAnimation(new FileInputStream(path), key);
        playAnimation();
    }

    public void stopAnimation() {
        cancelAnimation();
    }
}
