/*
 * Turns the parameters of an incoming command into a pay info object and hands it to
 * UnionSdkManager2. doExec calls buildPayInfo, which reads a status parameter first and builds the
 * object only when that status matches one expected value. In every other case it yields null, and
 * that null is still passed on to notifyPayInfo.
 */
package com.vivo.sdkplugin.commands;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay2.UnionSdkManager2;
import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class PayInfoCallback extends Callback {
    public PayInfoCallback() {
        super(50203);
    }

    private VivoPayInfo buildPayInfo() {
        String status = this.getParam(StringDecoder3.INSTANCE(new byte[]{}, 135));
        Logger.logInfo(StringDecoder.timer(new byte[]{}, 162),
                (StringDecoder.timer(new byte[]{}, 134)) + status);
        // A status that does not match skips the builder entirely and returns null.
        if (TextUtils.equals(status, StringDecoder3.INSTANCE(new byte[]{}, 159))) {
            VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
            builder.setAppId(this.getParam(StringDecoder3.INSTANCE(new byte[]{}, 34)));
            builder.setCpOrderNo(this.getParam(StringDecoder.timer(new byte[]{}, 105)));
            builder.setProductName(this.getParam(StringDecoder3.INSTANCE(new byte[]{}, 185)));
            builder.setProductDesc(this.getParam(StringDecoder.timer(new byte[]{}, 168)));
            builder.setOrderAmount(this.getParam(StringDecoder.timer(new byte[]{}, 26)));
            builder.setVivoSignature(this.getParam(StringDecoder.timer(new byte[]{}, 68)));
            builder.setExtUid(this.getParam(StringDecoder.timer(new byte[]{}, 163)));
            builder.setNotifyUrl(this.getParam(StringDecoder3.INSTANCE(new byte[]{}, 249)));
            builder.setExpireTime(this.getParam(StringDecoder.timer(new byte[]{}, 105)));
            // Adds one fixed extra pair. The next two lines reuse status to carry a second extra
            // value read from the parameters.
            builder.appendExtParams(StringDecoder3.INSTANCE(new byte[]{}, 227), StringDecoder.timer(new byte[]{}, 46));
            status = this.getParam(StringDecoder3.INSTANCE(new byte[]{}, 73));
            builder.appendExtParams(StringDecoder.timer(new byte[]{}, 224), status);
            builder.setExtInfo(this.getParam(StringDecoder.timer(new byte[]{}, 102)));
            return builder.build();
        }

        return null;
    }

    @Override
    public void doExec(Context context, boolean mainProcess) {
        // Runs in any process, since mainProcess is not checked here, and a null result is
        // forwarded unchanged.
        VivoPayInfo payInfo = this.buildPayInfo();
        UnionSdkManager2.getInstance().notifyPayInfo(payInfo);
    }
}
