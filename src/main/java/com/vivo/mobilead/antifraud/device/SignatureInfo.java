/*
 * Collects signing and package facts about the host app through the context held in
 * AppContextHolder, and returns an empty string, zero or null when no context is set.
 * getSignatureInfo builds a map under keys decoded once at class load. It records the APK source
 * path and notes an error when that path does not start with a decoded prefix plus the package
 * name. It then reads the first certificate of the APK signing block with ApkCertReader and stores
 * the hash code of a Signature built from it. Finally putSigners adds the hash codes of the
 * platform's content signers on API 28 and later.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.signing.apk.ApkCertReader;
import com.vivo.mobilead.antifraud.util.Reflect;
import com.vivo.mobilead.antifraud.util.StringCodec;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.Principal;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public final class SignatureInfo {

    /**
     * These map keys are decoded during static initialisation, so StringCodec must be usable as
     * soon as this class loads.
     */
    private static final String KEY_ERROR = decodeString(StringDecoder3.INSTANCE(new byte[]{}, 111));
    private static final String KEY_SIGNATURE_HASH = decodeString(StringDecoder3.INSTANCE(new byte[]{}, 209));
    private static final String KEY_PATH = decodeString(StringDecoder.timer(new byte[]{}, 145));
    private static final String KEY_SIGNERS = decodeString(StringDecoder3.INSTANCE(new byte[]{}, 152));
    /**
     * Without a context this yields 0 rather than throwing, so callers that run before a context
     * is set see 0.
     */
    public static int getTargetSdkVersion() {
        Context context = AppContextHolder.context;
        if(context==null)
            return 0;
        return context.getApplicationInfo().targetSdkVersion;
    }


    /**
     * Reflectively calls a named method on certObj that must return the encoded certificate bytes,
     * then parses them with a CertificateFactory and returns the subject DN text. Null input, a
     * wrong cast or a parse failure all end in an empty string.
     */
    public static String getCertSubject(Object certObj) {
        if(certObj==null)
            return "";
        try {
            byte[] encoded = (byte[]) Reflect.invoke(certObj, decodeString(StringDecoder3.INSTANCE(new byte[]{}, 221)));
            CertificateFactory cf = CertificateFactory.getInstance(StringDecoder.timer(new byte[]{}, 213));
            InputStream certIn = new ByteArrayInputStream(encoded);
            X509Certificate cert = (X509Certificate) cf.generateCertificate(certIn);
            Principal principal = cert.getSubjectDN();
            String dn = principal.toString();

            return dn;
        } catch (Exception unused) {
        }
        return "";
    }

    /**
     * Only on API 28 and later does this add a list under KEY_SIGNERS; on older levels the map is
     * left unchanged. Only NameNotFoundException is caught here, so any other exception reaches
     * the caller.
     */
    private static void putSigners(Map<String, Object> result) {
        Context context = AppContextHolder.context;
        if (context == null)
            return;
        try {
            int apiLevel = Build.VERSION.SDK_INT;
            List<Integer> signers;
            if (apiLevel >= 28) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = packageInfo.signingInfo;
                Signature[] signatures = signingInfo.getApkContentsSigners();
                signers = new ArrayList<>();
                // One hash code is stored per content signer, in the order the platform returns
                // them, rather than the signature bytes.
                for (int i = 0, n = signatures.length; i < n; i++) {
                    Signature signature = signatures[i];
                    signers.add(signature.hashCode());
                }

                result.put(KEY_SIGNERS, signers);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Empty input records an error and returns before KEY_PATH is written. A prefix mismatch
     * records an error but reading still goes on. Because every failure shares KEY_ERROR in a
     * HashMap, a later read failure replaces the mismatch message.
     */
    private static void putCertificateHash(Map<String, Object> result, String path) {

        if(TextUtils.isEmpty(path)) {
            result.put(KEY_ERROR, decodeString(StringDecoder.timer(new byte[]{}, 102)));
            return ;
        }
        // Add path to result set.
        result.put(KEY_PATH, path);

        // Check path.
        if (!path.startsWith(decodeString(StringDecoder.timer(new byte[]{}, 54)) + getPackageName())) {
            result.put(
                    KEY_ERROR,
                    decodeString(StringDecoder3.INSTANCE(new byte[]{}, 118) )  + getPackageName()+StringDecoder.timer(new byte[]{}, 73));
        }

        // The handle is declared outside the try so the finally block can close it even when
        // opening succeeded but reading failed.
        RandomAccessFile file = null;

        try {
            // Open a random access file handle.
            file = new RandomAccessFile(path, StringDecoder.timer(new byte[]{}, 162));

            // Read certificate.
            X509Certificate[][] certerficate_info = ApkCertReader.read(file, ApkCertReader.findSigningBlock(file)).certificates;
            // Only the first certificate of the first signer is used. An empty array throws, and
            // the catch below turns that into a KEY_ERROR entry.
            X509Certificate certificate = certerficate_info[0][0];
            byte[] certificate_encoded = certificate.getEncoded();
            Signature signature = new Signature(certificate_encoded);

            result.put(KEY_SIGNATURE_HASH, signature.hashCode());
        } catch(Throwable x) {
            // The exception message may be null, so KEY_ERROR can map to null while KEY_PATH stays
            // set.
            result.put(KEY_ERROR, x.getMessage());
        } finally {
            if (file != null) {
                // Close file.
                try {
                    file.close();
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * Reflectively calls a method taking (String, int) with GET_SIGNATURES, then reads a named
     * field of the result as an Object array. A null result, an empty array or any thrown failure
     * all give null, so callers need only test for null.
     */
    private static Object[] getPackageSignatures(String packageName) {
        Context context = AppContextHolder.context;
        if(context==null)
            return null;
        try {
            PackageManager packageManager = context.getPackageManager();
            Object packageInfo = Reflect.invoke(packageManager, decodeString(StringDecoder.timer(new byte[]{}, 124)),
                    new Class[] {String.class, int.class}, new Object[] {packageName, PackageManager.GET_SIGNATURES});
            if (packageInfo == null) {
                return null;
            }
            Object[] signatures = (Object[]) Reflect.getField(packageInfo, decodeString(StringDecoder3.INSTANCE(new byte[]{}, 178)));
            if (signatures == null || signatures.length <= 0) {
                return null;
            }
            return signatures;
        } catch (final Throwable e) {
        }
        return null;
    }

    /**
     * The name is fetched by reflection on the context. On any failure the result is "", which
     * makes the path checks compare against the bare prefix.
     */
    public static String getPackageName() {
        Context context = AppContextHolder.context;
        if (context == null)
            return "";
        try {
            return (String) Reflect.invoke(context, decodeString(StringDecoder3.INSTANCE(new byte[]{}, 115)));
        } catch (Exception ignore) {
        }
        return "";
    }

    /**
     * Returns the first entry from getPackageSignatures for the context's own package, or null
     * when there is none.
     */
    public static Object getPackageSignature() {
        Context context = AppContextHolder.context;
        if(context==null)
            return null;
        Object[] signatures = getPackageSignatures(context.getPackageName());
        if (signatures!=null && signatures.length > 0)
            return signatures[0];
        return null;
    }

    /**
     * The lookup uses flag 0 and the reflectively obtained name. A missing package, a null
     * versionName or any exception gives "".
     */
    public static String getVersionName(){
        Context context = AppContextHolder.context;
        if(context==null)
            return "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = info.versionName;
            return versionName != null ? versionName : "";
        } catch (Exception ignore) {
        }
        return "";
    }


    /**
     * Gets the signature bytes and a digest object through reflection, using a static factory that
     * takes one String argument. It resets the digest, feeds it the bytes, and returns the hex of
     * the digest, or "" on any failure.
     */
    private static String getSignatureHex(Object signature) {
        if(signature==null)
            return "";
        try {
            StringBuilder result = new StringBuilder();
            Object signatureByteArray = Reflect.invoke(signature, decodeString(StringDecoder.timer(new byte[]{}, 6)));
            Object messageDigest = Reflect.invoke(decodeString(StringDecoder3.INSTANCE(new byte[]{}, 193)), decodeString(StringDecoder3.INSTANCE(new byte[]{}, 165)), new Class[] {String.class}, new String[] {decodeString(StringDecoder3.INSTANCE(new byte[]{}, 81))});

            Reflect.invoke(messageDigest, decodeString(StringDecoder.timer(new byte[]{}, 42)));
            Reflect.invoke(messageDigest, decodeString(StringDecoder3.INSTANCE(new byte[]{}, 120)), new Class[] { byte[].class }, new Object[] { signatureByteArray });
            byte[] signatureFingerprint = (byte[])Reflect.invoke(messageDigest, decodeString(StringDecoder3.INSTANCE(new byte[]{}, 28)));
            // Hex-encode the digest, padding single digits.
            for (byte element : signatureFingerprint) {
                // Masking maps negative bytes into 0..255: byte -1 becomes 255 and prints as "ff",
                // while 10 prints as "a". That one-character case triggers the extra append above
                // it.
                int part = element & 0xFF;
                if (Integer.toHexString(part).length() == 1) {
                    result.append(StringDecoder.timer(new byte[]{}, 163));
                }
                result.append(Integer.toHexString(part));
            }
            return result.toString();
        } catch (Throwable ignore) {
        }
        return "";
    }


    /**
     * Every encoded literal in this class goes through this one call to StringCodec.
     */
    private static String decodeString(String encryptedString) {
        return StringCodec.decodeString(encryptedString);
    }

    /**
     * Always returns a non-null map. Without a context it holds only KEY_ERROR and putSigners is
     * skipped. Otherwise the path and certificate steps run, followed by putSigners whatever their
     * outcome.
     */
    public static Map<String, Object> getSignatureInfo() {
        Map<String, Object> result = new HashMap<String, Object>();
        Context context = AppContextHolder.context;
        if(context==null){
            result.put(KEY_ERROR, decodeString(StringDecoder3.INSTANCE(new byte[]{}, 159)));
            return result;
        }
        // sourceDir is the path of the installed base APK, so the signing block read below is the
        // one the app was installed with.
        String path = context.getApplicationInfo().sourceDir;

        if(TextUtils.isEmpty(path))
            result.put(KEY_ERROR, decodeString(StringDecoder.timer(new byte[]{}, 238)));

        else {
            // Add path to result set.
            result.put(KEY_PATH, path);

            // Check path.
            if (!path.startsWith(decodeString(StringDecoder3.INSTANCE(new byte[]{}, 232)) + getPackageName())) {
                result.put(
                        KEY_ERROR,
                        decodeString(StringDecoder.timer(new byte[]{}, 74) ) + getPackageName() + StringDecoder3.INSTANCE(new byte[]{}, 114));
            }

            RandomAccessFile file = null;

            try {
                // Open a random access file handle.
                file = new RandomAccessFile(path, StringDecoder.timer(new byte[]{}, 250));

                // Read certificate.
                X509Certificate[][] certerficate_info = ApkCertReader.read(file, ApkCertReader.findSigningBlock(file)).certificates;
                // Only the first signer's first certificate is hashed. Any indexing or encoding
                // failure is caught and its message is stored.
                X509Certificate certificate = certerficate_info[0][0];
                byte[] certificate_encoded = certificate.getEncoded();
                Signature signature = new Signature(certificate_encoded);
                result.put(KEY_SIGNATURE_HASH, signature.hashCode());
            } catch(Throwable x) {
                result.put(KEY_ERROR, x.getMessage());
            } finally {
                if (file != null) {
                    try {
                        file.close();
                    } catch (Exception e) {
                    }
                }
            }

        }
        // Runs even when the path was empty or the read failed, so signer hashes can appear next
        // to an error.
        putSigners(result);
        return result;

    }

    /**
     * Tests FLAG_DEBUGGABLE in the application flags and reports 1 when the flag is set, otherwise
     * 0.
     */
    public static int isDebuggable() {
        if((AppContextHolder.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0)
            return 1;
        return 0;
    }

    /**
     * level and mode start at 0, while paths, label and values start as null.
     */
    public static final class Config {
        private int level = 0;
        private int mode = 0;
        private List<String> paths;
        private String label;
        private Map<String, Object> values;

    }


}
