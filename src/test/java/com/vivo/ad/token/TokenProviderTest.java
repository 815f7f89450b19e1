package com.vivo.ad.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenProviderTest {
    /** Plays the system's token provider. */
    public static class SystemTokenProvider extends ContentProvider {
        static final AtomicInteger calls = new AtomicInteger();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            calls.incrementAndGet();
            Bundle reply = new Bundle();
            reply.putString("", "{}");
            return reply;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * A new random token is made, stored and returned. The provider's URI, its method and the preference keys
     * are hidden strings (all ""): the query never reaches the registered provider, and the token and its
     * timestamp land under one key, so the next read of the token fails on the stored timestamp.
     */
    @Test
    public void makesAndStoresTokenWhileHiddenKeysCollide() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SystemTokenProvider.class, "token.system");
        String token = TokenProvider.getToken(context, null);
        assertTrue(token.matches("\\d+"));
        Thread.sleep(200);
        assertEquals(0, SystemTokenProvider.calls.get());
        try {
            TokenProvider.getToken(context, null);
            fail("token and timestamp share the empty key");
        } catch (ClassCastException expected) {
            assertTrue(PrefsHolder.getPrefs(context).getAll().get("") instanceof Long);
        }
    }
}
