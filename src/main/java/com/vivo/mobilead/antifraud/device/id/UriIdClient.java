/*
 * Reads an id from the first row of a content provider query. It returns "" when the cursor is
 * null or empty, the column is missing, or anything throws.
 */
package com.vivo.mobilead.antifraud.device.id;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.ad.splash.util.decoder.ByteStringDecoder;

public final class UriIdClient extends IdProvider {
    public UriIdClient(Context ctx) {
        this.context = ctx;
    }
    @Override
    public final String fetchId() {
        String id = "";
        try {
            Uri uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 209));
            ContentResolver resolver = context.getContentResolver();
            String[] sel = new String[0];
            Cursor c = resolver.query(uri, null, null, sel, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    // getColumnIndex returns -1 for an unknown column, which maps to "" rather
                    // than an exception from getString.
                    int idx = c.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, 52));
                    id = idx >= 0 ? c.getString(idx) : "";
                }
                c.close();
            }
        } catch (Throwable ignored) {
            return "";
        }
        return id;
    }

    private Context context;
}
