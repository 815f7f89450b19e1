/*
 * requestTime sends one 48-byte client packet stamped with the local time and waits for the reply.
 * From the four timestamps it works out the local clock's offset and the server time at arrival.
 * The getters read those results, so they hold data only after a true return. readTimeStamp and
 * writeTimeStamp convert between NTP's 1900-based seconds-plus-fraction form and Unix
 * milliseconds.
 */
package app.ad.splash.base.util;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP client (RFC 4330): asks a time server ("host" or "host:port", port 123 by default) and keeps the
 * server's time, the elapsed-realtime reference it belongs to, and the offset of the local clock.
 */
public class SntpClient {
    private static final int NTP_PORT = 123;
    private static final int PACKET_SIZE = 48;
    private static final int TRANSMIT_OFFSET = 40;
    private static final int RECEIVE_OFFSET = 32;
    private static final int ORIGINATE_OFFSET = 24;
    // Seconds from 1900-01-01 (NTP) to 1970-01-01 (Unix).
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private long ntpTime;
    private long ntpTimeReference;
    private long clockOffset;

    public boolean requestTime(String host, int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            int port = NTP_PORT;
            int colon = host.lastIndexOf(':');
            // Only a colon past index 0 separates a port. A bad port number throws, and the call
            // returns false.
            if (colon > 0) {
                port = Integer.parseInt(host.substring(colon + 1));
                host = host.substring(0, colon);
            }
            socket.setSoTimeout(timeoutMs);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[PACKET_SIZE];
            buffer[0] = 0x1b; // leap 0, version 3, mode 3 (client)
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, TRANSMIT_OFFSET, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, port));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // Arrival time is the send time plus the elapsed ticks, so a wall-clock change during
            // the round trip doesn't skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);
            // The reply reuses buffer, so these reads see the server's packet; its originate field
            // echoes the transmit stamp that was sent.
            long originateTime = readTimeStamp(buffer, ORIGINATE_OFFSET);
            long receiveTime = readTimeStamp(buffer, RECEIVE_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_OFFSET);
            // For example, originate 1000, receive 1600, transmit 1610 and arrival 1210 give (600
            // + 400) / 2 = 500 ms, and ntpTime becomes 1710.
            clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // The server's time (ms since 1970) when the answer came.
    public long getElapsedOffset() {
        return ntpTime;
    }

    // SystemClock.elapsedRealtime() when the answer came.
    public long getStartTime() {
        return ntpTimeReference;
    }

    // How far the server's clock is ahead of the local one, in ms.
    public long getCacheDuration() {
        return clockOffset;
    }

    private static long read32(byte[] buffer, int offset) {
        // Masking with 0xFFL stops sign extension of bytes above 127, which gives an unsigned
        // 32-bit big-endian value.
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // For example, seconds 2208988801 and fraction 0x80000000 give 1 * 1000 + 500 = 1500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) >>> 32);
    }

    static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) seconds;
        // Scales the milliseconds to a 32-bit binary fraction; 500 ms becomes 0x80000000.
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        buffer[offset] = (byte) fraction;
    }
}
