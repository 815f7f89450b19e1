/*
 * Builds trace id strings and reads flags back from them. One random number in the range 0 to 99
 * is compared with three percentage settings, and each comparison picks one of two fixed segments.
 * A body formatted from aid, adSpaceId, the current time and uid follows the three segments.
 * hasFlagAt1 and hasFlagAt2 test for '1' at indexes 1 and 2 of a finished id.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Random;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 统一生成 Trace_Id 工具
 */
@SuppressLint("DefaultLocale")
public class TraceIdBuilder {

    private static int getIntSetting(String paramName, int paramValue) {
        return GDTADManager.getInstance().getSM().getInteger(paramName, paramValue);
    }

    /**
     * Shared, time-seeded generator, and java.util.Random is safe to use from several threads.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    public static String buildTraceId(String adSpaceId, String aid, String uid) {
        String format = StringDecoder3.INSTANCE(new byte[]{}, 113);
        String tempBody = String.format(format, aid, adSpaceId, System.currentTimeMillis(), uid);
        // nextDouble is in [0,1), so this gives 0 to 99, and a setting s selects its first branch
        // about s% of the time. The same number feeds all three checks, so they are correlated.
        // With settings 1, 1 and 100, a roll of 0 takes all three first branches, while 50 gives
        // else, else, first.
        int random_num = (int) (random.nextDouble() * 100);
        StringBuilder traceId = new StringBuilder();
        if (random_num < getIntSetting(StringDecoder.timer(new byte[]{}, 23), 1)) {
            traceId.append(StringDecoder3.INSTANCE(new byte[]{}, 109));
        } else {
            traceId.append(StringDecoder3.INSTANCE(new byte[]{}, 168));
        }

        if (random_num < getIntSetting(StringDecoder3.INSTANCE(new byte[]{}, 147), 1)) {
            traceId.append(StringDecoder3.INSTANCE(new byte[]{}, 3));
        } else {
            traceId.append(StringDecoder3.INSTANCE(new byte[]{}, 152));
        }

        if (random_num < getIntSetting(StringDecoder3.INSTANCE(new byte[]{}, 230), 100)) {
            traceId.append(StringDecoder3.INSTANCE(new byte[]{}, 202));
        } else {
            traceId.append(StringDecoder3.INSTANCE(new byte[]{}, 109));
        }

        traceId.append(tempBody);
        return traceId.toString();
    }

    public static boolean hasFlagAt2(String traceId) {
        // Needs at least four characters, and a null id gives false.
        return (traceId != null && traceId.length() > 3 && traceId.charAt(2) == '1');
    }

    public static boolean hasFlagAt1(String traceId) {
        return (traceId != null && traceId.length() > 3 && traceId.charAt(1) == '1');
    }

}
