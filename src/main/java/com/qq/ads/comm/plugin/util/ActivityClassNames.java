/*
 * Resolves the class names of the activities used for ads, downloads, and landscape, portrait and
 * reward-video screens. Each getter asks the GDTADManager singleton for a configured name. Only
 * when that name is null does it substitute a fallback string from StringDecoder or TextDecoder,
 * so an empty string from the manager is returned unchanged.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

public class ActivityClassNames {
	/**
	 * All six getters follow this same null-only fallback pattern, so any change to the fallback
	 * rule has to be repeated in each of them.
	 */
	public static String getAdActivityClass() {
		String className = GDTADManager.getInstance().getADActivityClazz();
		if(className == null) {
			className = StringDecoder.decode(new byte[]{}, 72);
		}

		return className;
	}

	public static String getDownloadClass() {
		String className = GDTADManager.getInstance().getDownLoadClazz();
		if(className == null) {
			className = TextDecoder.decode(new byte[]{}, 122);
		}

		return className;
	}

	public static String getLandscapeAdActivityClass() {
		String className = GDTADManager.getInstance().getLandscapeADActivityClazz();
		if(className == null) {
			className = StringDecoder.decode(new byte[]{}, 51);
		}

		return className;
	}

	public static String getPortraitAdActivityClass() {
		String className = GDTADManager.getInstance().getPortraitADActivityClazz();
		if(className == null) {
			className = TextDecoder.decode(new byte[]{}, 48);
		}

		return className;
	}

	public static String getRewardvideoLandscapeAdActivityClass() {
		String className = GDTADManager.getInstance().getRewardvideoLandscapeADActivityClazz();
		if(className == null) {
			className = StringDecoder.decode(new byte[]{}, 120);
		}

		return className;
	}

	public static String getRewardvideoPortraitAdActivityClass() {
		String className = GDTADManager.getInstance().getRewardvideoPortraitADActivityClazz();
		if(className == null) {
			className = TextDecoder.decode(new byte[]{}, 158);
		}

		return className;
	}
}
