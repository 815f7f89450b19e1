/*
 * Reports a payment result code read from command parameters to UnionSdkManager2, and only when
 * running in the main process; other processes do nothing.
 */
package com.vivo.sdkplugin.commands;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.pay2.UnionSdkManager2;
import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class PayResultCallback extends Callback {
    public PayResultCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean mainProcess) {
        if (mainProcess) {
            // 未捕获的错误按 103 通知，解析失败按 104 通知
            int code = 103;
            try {
                String orderNumber = this.getParam(StringDecoder3.INSTANCE(new byte[]{}, 10));
                String cpCode = this.getParam(StringDecoder3.INSTANCE(new byte[]{}, 213));
                Logger.logInfo(StringDecoder3.INSTANCE(new byte[]{}, 243),
                        (StringDecoder3.INSTANCE(new byte[]{}, 195)) + orderNumber +
                                StringDecoder.timer(new byte[]{}, 122) + cpCode);
                // For example, a code parameter of "0" notifies 0, while a non-numeric value such
                // as "abc" makes Integer.valueOf throw NumberFormatException and the catch sends
                // 104.
                code = Integer.valueOf(cpCode);
            } catch (Exception ex) {
                code = 104;
                Logger.logError(StringDecoder3.INSTANCE(new byte[]{}, 70),
                        (StringDecoder.timer(new byte[]{}, 25)) + ex);
            } finally {
                // The finally block sends exactly one notification per main-process call,
                // whichever path was taken.
                UnionSdkManager2.getInstance().notifyVivoCallback(code);
            }
        }

    }
}
