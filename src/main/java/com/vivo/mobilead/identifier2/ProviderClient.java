/*
 * Wraps ContentResolver access to a set of content URIs chosen by an integer capability code, some
 * of which append a package name. insertBatch bulk-inserts rows and reports whether any were
 * written, while queryValue reads one string column from the first row; both return false or null
 * rather than throwing.
 */
package com.vivo.mobilead.identifier2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ProviderClient {
    private Context context;
    public ProviderClient(Context context) {
        this.context=context;
    }

    /**
     * Only capabilities 6 and 7 map to a URI; each is formed by appending packageName to a fixed
     * prefix.
     */
    public boolean insertBatch(int capability, String packageName, ContentValues[] values) {
        Uri uri=null;
        switch (capability) {
            case 6:
                uri=Uri.parse(StringDecoder3.decode(new byte[]{}, 252)+packageName);
                break;
            case 7:
                uri=Uri.parse(StringDecoder3.decode(new byte[]{}, 60)+packageName);
                break;
            default:
                break;
        }

        // Unknown capability codes return false without touching the resolver.
        if(uri==null)
            return false;
        try {
            int insert = context.getContentResolver().bulkInsert(uri, values);
            DebugLog.debug(StringDecoder3.decode(new byte[]{}, 204), StringDecoder3.decode(new byte[]{}, 15)+insert);
            // bulkInsert returns the number of rows inserted, so 0 rows reports failure;
            // exceptions are logged and also yield false.
            return insert!=0;
        }catch (Exception e){
            DebugLog.warn(StringDecoder.decode(new byte[]{}, 69), StringDecoder3.decode(new byte[]{}, 55));
            return false;
        }

    }



    public String queryValue(int capability, String packageName) {
        Uri uri=null;
        switch (capability) {
            // Capabilities 0, 3 and 5 use fixed URIs and ignore packageName; 1, 2 and 4 append it.
            case 0:
                uri=Uri.parse(StringDecoder.decode(new byte[]{}, 3));
                break;
            case 1:
                uri=Uri.parse(StringDecoder3.decode(new byte[]{}, 93)+packageName);
                break;
            case 2:
                uri=Uri.parse(StringDecoder3.decode(new byte[]{}, 185)+packageName);
                break;
            case 3:
                uri=Uri.parse(StringDecoder.decode(new byte[]{}, 132));
                break;
            case 4:
                uri=Uri.parse(StringDecoder.decode(new byte[]{}, 168)+packageName);
                break;
            case 5:
                uri=Uri.parse(StringDecoder3.decode(new byte[]{}, 116));
                break;
            default:
                break;
        }
        if(uri==null)
            return null;
        Cursor cursor=null;
        try {
            cursor = context.getContentResolver().query(uri,
                    null, null, null, null);
            if (cursor != null) {
                // Only the first row is read; an empty cursor falls through to return null.
                if(cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex(StringDecoder3.decode(new byte[]{}, 149));
                    String value = cursor.getString(columnIndex);
                    return value;
                }

            } else {
                DebugLog.debug(StringDecoder3.decode(new byte[]{}, 163), StringDecoder3.decode(new byte[]{}, 98));
            }
        }catch (Exception e){
            DebugLog.warn(StringDecoder.decode(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 104));
        }finally {
            // The cursor is closed in every case, including early return and exceptions.
            if(cursor!=null) {
                cursor.close();
            }
        }
        return null;
    }
}
