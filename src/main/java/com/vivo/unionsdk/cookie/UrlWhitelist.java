/*
 * Decides whether a URL string points to a host within a fixed domain list. isTrustedUrl checks
 * that the string is non-empty and has one of two accepted prefixes. It then hands the URL and two
 * built-in domains to hostMatchesAny, which rewrites characters java.net.URI would reject, parses
 * the host and tests it against each domain as a suffix. Exceptions from that check are caught in
 * isTrustedUrl and reported as false.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public final class UrlWhitelist {
    /**
     * Maps each of ten characters to the text replaceMappedChars puts in its place. The map is
     * filled once in the static block and only read afterwards.
     */
    private static final HashMap charReplacements = new HashMap();

    static {
        charReplacements.put('|', StringDecoder.decode(new byte[]{}, 255));
        charReplacements.put('>', StringDecoder.decode(new byte[]{}, 176));
        charReplacements.put('<', StringDecoder.decode(new byte[]{}, 198));
        charReplacements.put('%', StringDecoder.decode(new byte[]{}, 170));
        charReplacements.put('{', StringDecoder3.decode(new byte[]{}, 4));
        charReplacements.put('}', StringDecoder3.decode(new byte[]{}, 152));
        charReplacements.put('^', StringDecoder.decode(new byte[]{}, 48));
        charReplacements.put('`', StringDecoder3.decode(new byte[]{}, 249));
        charReplacements.put(' ', StringDecoder3.decode(new byte[]{}, 149));
        charReplacements.put('\"', StringDecoder.decode(new byte[]{}, 145));
    }

    /**
     * Copies the URL one character at a time, swapping each mapped character for its replacement,
     * so the output can be longer than the input.
     */
    private static String replaceMappedChars(String url) {
        StringBuilder replacedUrl = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char currentChar = url.charAt(i);
            if (charReplacements.containsKey(currentChar)) {
                replacedUrl.append((String) charReplacements.get(currentChar));
            } else {
                replacedUrl.append(currentChar);
            }
        }
        return replacedUrl.toString();
    }

    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // hostMatchesAny adds its own prefix test, so a URL must pass this check and that one.
        if (!url.startsWith(StringDecoder.decode(new byte[]{}, 2)) && !url.startsWith(StringDecoder3.decode(new byte[]{}, 252))) {
            return false;
        }
        ArrayList domains = new ArrayList();
        domains.add(StringDecoder.decode(new byte[]{}, 197));
        domains.add(StringDecoder.decode(new byte[]{}, 164));
        try {
            return hostMatchesAny(url, domains);
        } catch (Exception e) {
            Logger.error(StringDecoder3.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 206), e);
            return false;
        }
    }

    // Compares the URL's host against each domain suffix, after escaping characters the URI parser rejects.
    public static boolean hostMatchesAny(String trustedUrl, ArrayList domains) throws URISyntaxException {
        if (!trustedUrl.startsWith(StringDecoder3.decode(new byte[]{}, 151))) {
            return false;
        }
        String replacedUrl = replaceMappedChars(trustedUrl);
        // URI throws URISyntaxException for text it still cannot parse, and the exception
        // propagates to the caller. getHost returns null when there is no host, which the empty
        // check below covers.
        String host = new URI(replacedUrl).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String prefixedHost = StringDecoder.decode(new byte[]{}, 254) + host;
        Iterator it = domains.iterator();
        while (it.hasNext()) {
            String domain = (String) it.next();
            // Domains not starting with the expected text get a prefix prepended. The test is a
            // plain suffix match on the prefixed host, and domain strings shorter than two
            // characters never match.
            if (!domain.startsWith(StringDecoder.decode(new byte[]{}, 69))) {
                domain = StringDecoder3.decode(new byte[]{}, 151) + domain;
            }
            if (prefixedHost.endsWith(domain) && domain.length() >= 2) {
                return true;
            }
        }
        return false;
    }
}
