/*
 * Reads lines from a byte stream through a fixed buffer, splitting on '\n' and dropping one '\r'
 * just before it. readLine first scans the buffered bytes; when no newline is there, it copies the
 * remainder into a growing ByteArrayOutputStream and refills until one appears. The pos and count
 * fields are shared state guarded by synchronizing on the stream. close nulls the buffer so later
 * reads fail, and end of stream surfaces as EOFException.
 */
package com.vivo.mobilead.cache2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import app.ad.splash.util.decoder.StringDecoder3;

public class LineReader implements Closeable {
    private final InputStream stream;
    private byte[] buffer;
    /**
     * pos is the next unread byte and count the number of valid bytes; pos >= count means the
     * buffer is exhausted, and count is -1 once end of stream is hit mid-line.
     */
    private int pos;
    private int count;
    private final Charset charset;
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        } else if (capacity < 0) {
            throw new IllegalArgumentException(StringDecoder3.decode(new byte[]{}, 102));
        } else if (!charset.equals(IoUtils.defaultCharset)) {
            throw new IllegalArgumentException(StringDecoder3.decode(new byte[]{}, 34));
        }
        stream = in;
        this.charset = charset;
        buffer = new byte[capacity];
    }
    public boolean isEndOfStream(){
        return count == -1;
    }
    private void fillBuffer() throws IOException {
        int result = stream.read(buffer, 0, buffer.length);
        // End of stream is reported by throwing, so callers stop on EOFException rather than on a
        // null line.
        if (result == -1) {
            throw new EOFException();
        } else {
            pos = 0;
            count = result;
        }
    }
    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException(StringDecoder3.decode(new byte[]{}, 10));
            }
            if (pos >= count) {
                fillBuffer();
            }
            for (int i = pos; i != count; ++i) {
                if (buffer[i] == '\n') {
                    // For buffered bytes "ab\r\n" with pos 0, i is 3 and buffer[2] is '\r', so len
                    // is 2, the line is "ab" and pos becomes 4; the i != pos check keeps the
                    // look-back from reaching before pos.
                    final int len = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, len - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }
            // Sized for the leftover bytes plus 80 spare; inside toString, count and buf are the
            // output stream's own fields, not the reader's.
            ByteArrayOutputStream out = new ByteArrayOutputStream((count - pos) + 80) {
                @Override
                public String toString() {
                    // Strips a '\r' that may have come from the end of the previous buffer, which
                    // the per-buffer check above cannot see.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };
            while (true) {
                out.write(buffer, pos, count - pos);
                // Set before refilling so that if fillBuffer throws EOFException, isEndOfStream
                // reports true and the partial line in out is discarded.
                count = -1;
                fillBuffer();
                for (int i = pos; i != count; ++i) {
                    if (buffer[i] == '\n') {
                        // After a refill pos is 0, so a newline at index 0 adds nothing new.
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }
}
