/*
 * Loads a class by a decoded name at runtime and creates an instance with its no-argument
 * constructor. It then invokes a decoded method that takes a Context to obtain the id string. Any
 * reflection failure yields an empty string.
 */
package com.vivo.mobilead.antifraud.device.id;

import android.content.Context;

import java.lang.reflect.Method;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public final class ReflectIdProvider extends IdProvider {

    private Context context;

    public ReflectIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        try {
            Class<?> clz = Class.forName(StringDecoder.decode( new byte[]{ }, 198));
            Object instance = clz.newInstance();
            Method method = clz.getMethod(StringDecoder3.decode( new byte[]{ }, 106), new Class[]{Context.class});
            // A null result passes through the cast unchanged, so this method can return null as
            // well as an empty string.
            String oaid = (String) method.invoke(instance, context);
            return oaid;
        } catch (Exception ex) {
            // reflection failed; fall back to an empty id
        }
        return "";
    }
}
