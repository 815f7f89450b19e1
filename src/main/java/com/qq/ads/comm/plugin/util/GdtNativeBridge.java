/*
 * Exposes string and byte-array encrypt and decrypt calls, plus a private getter. Each one
 * forwards to gdtadv.getobjresult with its own numeric id and casts the returned Object. When the
 * class loads, it also builds format_str and picks enc_store_key from a value read through
 * GDTADManager's getSM(), falling back to a decoded constant.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

import yaq.gdtadv;

// The method bodies are executed natively through gdtadv, selected by the numeric id.
public class GdtNativeBridge {
    private static final String format_str = String.format(StringDecoder3.INSTANCE(new byte[]{}, 148), StringDecoder.timer(new byte[]{}, 8));
    /**
     * This runs during class initialization, so GDTADManager.getInstance() must be usable before
     * any member here is first touched; an exception here fails class loading.
     */
    private static final String store_enc_key = GDTADManager.getInstance().getSM().getString(StringDecoder3.INSTANCE(new byte[]{}, 124));
    /**
     * TextUtils.isEmpty treats null and "" alike, so both fall back to the decoded constant.
     */
    public static final String enc_store_key = TextUtils.isEmpty(store_enc_key)?StringDecoder.timer(new byte[]{}, 11):store_enc_key;
    private static String getEnc() {
        return (String)gdtadv.getobjresult(175,1);
    }

    public static String encrypt(String input) {
        // Ids 176 and 178 handle strings, and 177 and 179 handle byte arrays; a return of another
        // type throws ClassCastException at the cast.
        return (String)gdtadv.getobjresult(176,1,input);
    }

    private static byte[] encrypt(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // The array travels as the single element of an explicit Object[].
        return (byte[])gdtadv.getobjresult(177,1,new Object[]{data});
    }

    public static String decrypt(String input) {
        return (String)gdtadv.getobjresult(178,1,input);
    }

    private static byte[] decrypt(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[])gdtadv.getobjresult(179,1,new Object[]{data});
    }
    
}
