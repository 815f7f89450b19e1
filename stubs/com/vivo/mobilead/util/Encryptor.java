/*
 * Stand-in for the channel ad SDK's internal request crypto. The keys and the algorithm belong to the ad service,
 * which is not rebuilt: there is no key, so URL encryption fails and the parameter signature is empty.
 */
package com.vivo.mobilead.util;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

public class Encryptor {
    private static final Encryptor INSTANCE = new Encryptor();

    public static Encryptor getInstance() {
        return INSTANCE;
    }

    public byte[] getSignKey() {
        return new byte[0];
    }

    public String encrypt(String content, byte[] key) throws GeneralSecurityException {
        throw new GeneralSecurityException("no key");
    }

    public Map<String, String> signParams(Map<String, String> params, byte[] key) {
        return new HashMap<>();
    }
}
