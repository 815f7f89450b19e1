/*
 * Tests the network clock and the IP-and-city lookup against servers on this machine. The clock
 * test runs a one-shot SNTP responder on a UDP socket whose clock runs an hour ahead, then checks
 * that NetTimeUtils takes that offset. The lookup test serves a fixed JSON body and counts the
 * requests it gets.
 */
package app.ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.configs.ConfigHelper;
import com.sun.net.httpserver.HttpServer;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ActivityHelper.core.net.decoding.http.HttpClient;
import app.ad.splash.base.util.NetTimeUtils;
import app.ad.splash.net.ipcity.IpCityHelper;

@RunWith(RobolectricTestRunner.class)
public class NetTimeTest {
    /**
     * One hour in milliseconds, the offset the test time server adds.
     */
    private static final long HOUR = 3600_000L;

    // Answers one SNTP request with a clock one hour ahead of this one.
    static Thread timeServer(DatagramSocket socket) {
        Thread thread = new Thread(() -> {
            try {
                // An SNTP packet is 48 bytes; the client's transmit stamp sits at bytes 40 to 47.
                byte[] buffer = new byte[48];
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                byte[] answer = new byte[48];
                answer[0] = 0x1c; // version 3, mode 4 (server)
                answer[1] = 1;
                System.arraycopy(buffer, 40, answer, 24, 8); // originate = the client's transmit time
                long now = System.currentTimeMillis() + HOUR;
                // Receive and transmit stamps are the same instant, so the reply shows no
                // processing time on the server.
                writeTime(answer, 32, now);
                writeTime(answer, 40, now);
                socket.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        thread.start();
        return thread;
    }

    static void writeTime(byte[] buffer, int offset, long millis) {
        // NTP counts seconds from 1900, so the span from 1900 to 1970 is added to Unix seconds;
        // the fraction is the leftover milliseconds in units of 2^-32 s. For 1500 ms, seconds get
        // 1 plus that offset and the fraction is 500 × 2^32 / 1000 = 0x80000000.
        long seconds = millis / 1000 + 2208988800L;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        // Each word is written big-endian, highest byte first: seconds at the offset, the fraction
        // four bytes on.
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    @Test
    public void trustedClockTakesTheTimeServersOffset() throws Exception {
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            Thread server = timeServer(socket);
            NetTimeUtils clock = new NetTimeUtils();
            // A malformed entry counts as a failed host: the next one is asked.
            clock.hosts = new String[]{"127.0.0.1:ntp", "127.0.0.1:" + socket.getLocalPort()};
            // The check runs off this thread, so the test polls the done flag for up to 5 s.
            clock.scheduleCheck();
            long end = System.currentTimeMillis() + 5000;
            while (!clock.done && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertTrue(clock.done);
            long skew = clock.getDate().getTime() - (System.currentTimeMillis() + HOUR);
            // Up to 2 s of skew is allowed against the server's hour-ahead time, room for the
            // round trip and the polling.
            assertTrue("skew " + skew, Math.abs(skew) < 2000);
            // Waits for the responder thread before try-with-resources closes the socket.
            server.join(1000);
        }
    }

    @Test
    public void ipAndCityAreFetchedOnceAndKept() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int[] calls = new int[1];
        server.createContext("/", exchange -> {
            calls[0]++;
            // The field names are hidden and read as "": every field takes the value under "".
            byte[] body = "{\"\":\"10.1.2.3\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Points the HTTP client's server URL at the local server; the finally block clears it
            // again.
            ConfigHelper.put(HttpClient.KEY_SERVER_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/ip");
            IpCityHelper.getInstance().loadCity();
            long end = System.currentTimeMillis() + 5000;
            // The lookup runs in the background; polling ends once the city is filled or after 5
            // s.
            while (IpCityHelper.getInstance().getCity().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertEquals("10.1.2.3", IpCityHelper.getInstance().getCity());
            assertEquals("10.1.2.3", IpCityHelper.getInstance().getIp());
            // Once kept, it isn't fetched again.
            IpCityHelper.getInstance().loadCity();
            // The short wait gives a second request time to reach the server, were one sent.
            Thread.sleep(200);
            assertEquals(1, calls[0]);
        } finally {
            ConfigHelper.put(HttpClient.KEY_SERVER_URL, null);
            server.stop(0);
        }
    }
}
