/*
 * Reads one identifier string from a content provider. getId parses a decoded URI and queries it
 * through the context's ContentResolver, then returns the named column of the first row. It
 * returns an empty string when there is no resolver, no cursor or no row.
 */
package com.vivo.mobilead.antifraud.device.id;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public final class ContentIdProvider extends IdProvider {

    private Context context;

    public ContentIdProvider(Context context) {
        this.context = context;
    }
    @Override
    public final String getId() {
        Uri uri = Uri.parse(StringDecoder3.decode( new byte[]{ }, 120));
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return "";
        }
        // All query arguments are null, so every column and row is requested with no selection or
        // sort order.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        String oaid ="";
        if (cursor != null) {
            if (cursor.moveToNext()) {
                oaid = cursor.getString(cursor.getColumnIndex(StringDecoder.decode( new byte[]{ }, 223)));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return oaid;
    }
}
