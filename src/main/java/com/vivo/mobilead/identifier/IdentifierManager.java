/*
 * Collects the device's OAID and VAID identifiers and a channel code through one of two paths
 * chosen by manufacturer. On matching manufacturers, init reads cached values synchronously
 * through DeviceInfo; otherwise it registers a proxy listener with the MdidSdkHelper SDK and then
 * starts IdentifierSdkLoader, and both fill the fields asynchronously through callbacks. Callers
 * should call init before reading the getters, which return null (or -1 for the channel) until a
 * path has set them.
 */
package com.vivo.mobilead.identifier;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.device.IdentifierCallback;
import com.vivo.mobilead.device.IdentifierSdkLoader;
import com.vivo.mobilead.identifier2.DeviceInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import logging.support.SdkLogger;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 设备标识获取类
 * 可获取oaid以及vaid
 */

public class IdentifierManager{
    /**
     * Stays null if setContext rejects the argument; loadCachedIds relies on it being set.
     */
    private Context context;
    private boolean ready;
    /**
     * -1 means loadCachedIds has not run; after it runs the value is 0, 1 or 2.
     */
    private int channelState=-1;
    private volatile static IdentifierManager instance = null;

    private IdentifierManager(){

    }
    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the synchronized block.
     */
    public static IdentifierManager getInstance(){
        if(instance == null){
            synchronized (IdentifierManager.class){
                if(instance == null){
                    instance = new IdentifierManager();

                }
            }
        }
        return instance;
    }

    public void init(Context context){
        setContext(context);
        try {
            // The early return means neither SDK is started on these devices, so vaid and oaid
            // come only from DeviceInfo.
            if(isSupportedManufacturer()){
                loadCachedIds();
                return;
            }
            // If any of the three classes is absent, Class.forName throws before InitSdk, the
            // failure is logged, and execution still continues to IdentifierSdkLoader.load.
            try {
                Class.forName(StringDecoder3.decode(new byte[]{}, 230));
                Class.forName(StringDecoder3.decode(new byte[]{}, 62));
                Class.forName(StringDecoder.decode(new byte[]{}, 243));
                // A dynamic proxy implements the listener so that every interface method funnels
                // into the same handler, whatever the method's name.
                MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(),
                        new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                // With one argument the supplier is args[0]; with two it is
                                // args[1]; other argument counts are ignored.
                                if (args == null) {
                                    return null;
                                } else {
                                    // IdSupplier 可能是唯一参数，也可能是第二个参数
                                    if (args.length == 1) {
                                        readIds(args[0]);
                                    } else if (args.length == 2) {
                                        readIds(args[1]);
                                    }
                                }
                                return null;
                            }

                            // Non-IdSupplier values are skipped, and any exception from the
                            // getters is swallowed, leaving the earlier oaid or vaid in place.
                            private void readIds(Object args) {
                                if (args instanceof IdSupplier) {
                                    IdSupplier idSupplier = (IdSupplier) args;
                                    try {
                                        String oAID = idSupplier.getOAID();
                                        oaid = oAID;
                                        String vAID = idSupplier.getVAID();
                                        vaid = vAID;
                                    } catch (Throwable th) {

                                    }
                                }
                            }
                        }));
            }catch (Throwable e){
                SdkLogger.log(StringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 255));
            }
            // Runs whether or not the MdidSdkHelper registration succeeded, so both callbacks may
            // fire; whichever writes oaid later wins.
            IdentifierSdkLoader.load(context, listener);
        } catch (Exception e) {

        }
    }



    /**
     * Only onSuccess writes oaid; a failure leaves any value already stored by the proxy
     * untouched.
     */
    private IdentifierCallback listener=new IdentifierCallback() {
        @Override
        public void onSuccess(String string) {
            ready = true;
            oaid = string;
        }

        @Override
        public void onFailure(Exception e) {
            ready = false;
        }
    };

    private void loadCachedIds(){
        DeviceInfo.init(context);
        oaid = DeviceInfo.getOaid(context);
        vaid = DeviceInfo.getVaid(context);
        channelState=resolveChannel(context);
    }

    /**
     * Returns false for an empty or null manufacturer, and otherwise matches case-insensitively by
     * substring or by prefix.
     */
    private static boolean isSupportedManufacturer(){
        String manufacturer = Build.MANUFACTURER;
        if(!TextUtils.isEmpty(manufacturer)){
            return manufacturer.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 97))||
                    manufacturer.toLowerCase().startsWith(StringDecoder3.decode(new byte[]{}, 236));
        }
        return false;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public int getChannelState() {
        return channelState;
    }

    /**
     * Maps the channel string to 1 or 0 for the two recognized values; any other value, null, or
     * an exception from DeviceInfo yields 2.
     */
    private int resolveChannel(Context context){
        try{
            String distributionChannel = DeviceInfo.getChannel(context);
            if(StringDecoder.decode(new byte[]{}, 17).equals(distributionChannel))
                return 1;
            if(StringDecoder.decode(new byte[]{}, 197).equals(distributionChannel))
                return   0;
            return 2;
        }catch (Exception e){

        }
        return 2;
    }

    /**
     * Written by loadCachedIds, the proxy's readIds, and the loader callback.
     */
    private String oaid;

    private String vaid;

    /**
     * A null context, or one whose application context is null, is ignored and the previous
     * context is kept.
     */
    public void setContext(Context context) {
        if(context == null || context.getApplicationContext()==null)
            return;
        this.context = context;
    }
}
