package com.vivo.mobilead.antifraud.signing.apk;

import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the anti-fraud module's APK Signature Scheme v2 reader, on the first commit's
 * {@link ZipEocdReader}: finds the APK signing block before the central directory and reads each v2 signer's
 * certificates.
 */
public final class ApkCertReader {
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;
    private static final int V2_BLOCK_ID = 0x7109871a;

    private ApkCertReader() {
    }

    public static final class SigningBlock {
        final ByteBuffer pairs;

        SigningBlock(ByteBuffer pairs) {
            this.pairs = pairs;
        }
    }

    public static final class Result {
        public final X509Certificate[][] certificates;

        Result(X509Certificate[][] certificates) {
            this.certificates = certificates;
        }
    }

    public static SigningBlock findSigningBlock(RandomAccessFile file) throws IOException {
        Pair<ByteBuffer, Long> eocd = ZipEocdReader.findEndOfCentralDirectory(file);
        if (eocd == null) {
            throw new IOException("not a ZIP file");
        }
        long cdOffset = ZipEocdReader.getCentralDirectoryOffset(eocd.first);
        if (cdOffset < 32) {
            throw new IOException("no APK signing block");
        }
        ByteBuffer footer = readAt(file, cdOffset - 24, 24);
        long size = footer.getLong(0);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI || size < 24 || size > cdOffset - 8) {
            throw new IOException("no APK signing block");
        }
        ByteBuffer block = readAt(file, cdOffset - size - 8, (int) (size + 8));
        // In the APK Signing Block format the block's size is stored twice, in its first 8 bytes
        // and again in the footer, and the format expects the two to match; this stub reads only
        // the footer's copy and skips the leading 8 bytes without comparing them.
        block.position(8);
        block.limit(block.capacity() - 24);
        return new SigningBlock(block.slice().order(ByteOrder.LITTLE_ENDIAN));
    }

    public static Result read(RandomAccessFile file, SigningBlock block) throws IOException {
        ByteBuffer pairs = block.pairs;
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            int id = pairs.getInt();
            ByteBuffer value = slice(pairs, (int) length - 4);
            if (id == V2_BLOCK_ID) {
                return new Result(readSigners(value));
            }
        }
        throw new IOException("no v2 signature");
    }

    /**
     * Verifying an APK Signature Scheme v2 block means checking each signer's signatures against
     * its public key and checking the digests against the APK contents. This stub does neither: it
     * only parses the certificates out of each signer's signed data.
     */
    private static X509Certificate[][] readSigners(ByteBuffer value) throws IOException {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            ByteBuffer signers = prefixed(value);
            List<X509Certificate[]> result = new ArrayList<>();
            while (signers.hasRemaining()) {
                ByteBuffer signedData = prefixed(prefixed(signers));
                prefixed(signedData); // digests
                ByteBuffer certs = prefixed(signedData);
                List<X509Certificate> chain = new ArrayList<>();
                while (certs.hasRemaining()) {
                    ByteBuffer encoded = prefixed(certs);
                    byte[] bytes = new byte[encoded.remaining()];
                    encoded.get(bytes);
                    chain.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(bytes)));
                }
                result.add(chain.toArray(new X509Certificate[0]));
            }
            return result.toArray(new X509Certificate[0][]);
        } catch (CertificateException | RuntimeException e) {
            throw new IOException("bad v2 signature", e);
        }
    }

    private static ByteBuffer prefixed(ByteBuffer buffer) {
        return slice(buffer, buffer.getInt());
    }

    private static ByteBuffer slice(ByteBuffer buffer, int length) {
        ByteBuffer part = buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
        part.limit(length);
        buffer.position(buffer.position() + length);
        return part;
    }

    private static ByteBuffer readAt(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
