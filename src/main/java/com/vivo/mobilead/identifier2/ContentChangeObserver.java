/*
 * Relays each content change to IdentifierCache.sendRequest with the slot id and key fixed at
 * construction, or logs a warning through DebugLog when no cache was given.
 */
package com.vivo.mobilead.identifier2;

import android.database.ContentObserver;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

public class ContentChangeObserver extends ContentObserver {

    private IdentifierCache callback;
    private int slotId;
    private String key;

    public ContentChangeObserver(IdentifierCache callback, int slotId, String key) {
        // With a null handler, onChange is called directly rather than posted to a Looper.
        super(null);
        this.callback = callback;
        this.slotId = slotId;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (callback != null) {
            callback.sendRequest(slotId, key);
        } else {
            DebugLog.warn(TextDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 82));
        }
    }
}
