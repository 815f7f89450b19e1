/*
 * Decides whether an event falls into a sample, at a given rate out of a total. The shared Random
 * is seeded with the current time once, when the class loads. init does nothing else, so calling
 * it only forces that load.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;

import java.util.Random;

import app.ad.splash.util.decoder.TextDecoder;

public class RandomUtil {
	private static final Random RANDOM;

	static {
		RANDOM = new Random(System.currentTimeMillis());
	}

	public static void init() {
	}

	// Returns true with a probability of sampleRate / total
	public static boolean shouldSample(int sampleRate, int total) {
		boolean defaultResult = false;
		boolean result;
		if(sampleRate <= 0) {
			result = false;
		} else {
			result = false;
			if(total <= 0) {
				return result;
			}

			if(sampleRate >= total) {
				result = true;
			} else {
				result = defaultResult;
				if(RANDOM.nextInt(total) < sampleRate) {
					result = true;
				}
			}
		}

		return result;
	}

	public static boolean isSampledBySetting() {
		SM sm = GDTADManager.getInstance().getSM();
		if(sm != null) {
			// With the default rate of 10 out of 10000, about 0.1% of calls return true.
			int sampleRate = sm.getInteger(TextDecoder.decode(new byte[]{}, 109), 10);
			return shouldSample(sampleRate, 10000);
		} else {
			return false;
		}
	}
}
