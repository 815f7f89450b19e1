package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.ad.AdType;

/**
 * The case numbers of ImageHelper's switches over AdType (the form that a compiler gives an enum switch):
 * 1, 2 the interstitials, 3 splash, 4 to 7 the full-screen and rewarded ones; other types take the default.
 */
final class ImageHelper$1 {
    static final int[] $SwitchMap$com$qq$e$comm$plugin$ad$AdType = new int[AdType.values().length];

    static {
        $SwitchMap$com$qq$e$comm$plugin$ad$AdType[AdType.UNIFIED_INTERSTITIAL.ordinal()] = 1;
        $SwitchMap$com$qq$e$comm$plugin$ad$AdType[AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.ordinal()] = 2;
        $SwitchMap$com$qq$e$comm$plugin$ad$AdType[AdType.SPLASH.ordinal()] = 3;
        $SwitchMap$com$qq$e$comm$plugin$ad$AdType[AdType.INTERSTITIAL3_FULL.ordinal()] = 4;
        $SwitchMap$com$qq$e$comm$plugin$ad$AdType[AdType.REWARDVIDEOAD.ordinal()] = 5;
        $SwitchMap$com$qq$e$comm$plugin$ad$AdType[AdType.REWARDVIDEOAD2.ordinal()] = 6;
        $SwitchMap$com$qq$e$comm$plugin$ad$AdType[AdType.EXPRESS2.ordinal()] = 7;
    }

    private ImageHelper$1() {
    }
}
