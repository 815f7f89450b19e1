/*
 * Keeps a process-wide registry of PluginInfo2 entries in two maps: package name to code, and code
 * to entry. init must run before bindPackage, because binding reads the stored application
 * context's package name, and only that package is ever registered. getHandler resolves a package
 * in two steps, while findHandler looks up a code directly.
 */
package com.vivo.sdkplugin.config;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 按包名登记插件信息的单例。
 */
public class HandlerRegistry {
    private static HandlerRegistry instance;
    private Context appContext;
    private String channel;

    /**
     * Holds only the callback entry's code per package; the command plugin is reachable through
     * findHandler by its own code.
     */
    private HashMap packageToKey = new HashMap();
    private HashMap handlers = new HashMap();

    private HandlerRegistry() {
    }

    public static synchronized HandlerRegistry getInstance() {
        if (HandlerRegistry.instance == null) {
            HandlerRegistry.instance = new HandlerRegistry();
        }

        return HandlerRegistry.instance;
    }

    public PluginInfo2 getHandler(String packageName) {
        // Returns null for an empty name, before any binding, or after the package was unbound.
        if (!TextUtils.isEmpty(packageName) && this.packageToKey.size() > 0) {
            String code2 = (String) this.packageToKey.get(packageName);
            if (!TextUtils.isEmpty(code2)) {
                return (PluginInfo2) this.handlers.get(code2);
            }
        }
        return null;
    }

    public PluginInfo2 getPluginInfo(String packageName) {
        return getHandler(packageName);
    }

    public String getDefaultPackageName() {
        // Null until init has been called.
        return this.appContext == null ? null : this.appContext.getPackageName();
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String s) {
        this.channel = s;
    }

    public PluginInfo2 findHandler(String code2) {
        return (PluginInfo2) this.handlers.get(code2);
    }

    /**
     * Only the first call takes effect; later calls keep the first application context.
     */
    public void init(Context context) {
        if (this.appContext != null) {
            return;
        }

        this.appContext = context.getApplicationContext();
    }

    public void unbindPackage(String s, int pid) {
        // Removes the package mapping only; the entries in handlers stay, so findHandler can still
        // return them.
        this.packageToKey.remove(s);
    }

    public void bindPackage(String name, PluginInfo2 callbackInfo, PluginInfo2 commandPlugin) {
        String logInfo = StringDecoder3.INSTANCE(new byte[]{}, 247) + name +
                StringDecoder3.INSTANCE(new byte[]{}, 97) + this.appContext.getPackageName();
        Logger.logDebug(StringDecoder3.INSTANCE(new byte[]{}, 138), logInfo);
        // 只登记本应用自己的包
        if (this.appContext.getPackageName().equals(name)) {
            synchronized (this.handlers) {
                // An existing code is overwritten; a command plugin sharing the callback's code
                // replaces the callback entry.
                this.handlers.put(callbackInfo.getCode(), callbackInfo);
                if (commandPlugin != null) {
                    this.handlers.put(commandPlugin.getCode(), commandPlugin);
                }
            }
            this.packageToKey.put(name, callbackInfo.getCode());
        }
    }
}
