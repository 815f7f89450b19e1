/*
 * Checks AdRequestHelper's page fetch against an HTTP server started on the loopback for each
 * test, and its level counter. Each fetch hands its body to a callback, so the helper waits on a
 * latch for it. The level test resets the static fields first, since static state outlives a
 * single test.
 */
package ActivityHelper.core.net.TallaNix.decoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote page fetch against a server on this machine, and the level milestones. */
@RunWith(RobolectricTestRunner.class)
public class AdRequestHelperTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page", exchange -> {
            byte[] body = "notice of the day".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 tells the server there is no body, so the fetch meets a 404 with
            // nothing to read.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Stopping with no delay frees the port before the next test starts its own server.
        server.stop(0);
    }

    private String fetch(String path) throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        AdRequestHelper.fetchPage("http://127.0.0.1:" + server.getAddress().getPort() + path,
                new AdRequestHelper.StringDecoder() {
                    @Override
                    public void onResult(String body) {
                        result.set(body);
                        done.countDown();
                    }
                });
        // Fails the test if the callback never comes within 10 s, rather than blocking forever.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void fetchPageHandsBackTheBody() throws Exception {
        assertEquals("notice of the day", fetch("/page"));
    }

    @Test
    public void fetchPageHandsBackEmptyOnAnError() throws Exception {
        assertEquals("", fetch("/missing"));
    }

    @Test
    public void levelsOnlyMoveUpAndTheFirstStartsTheClock() {
        AdRequestHelper.level = -1;
        AdRequestHelper.startTime = 0;
        // The first move, from -1, sets the start time; the lower 1 after it is ignored, and 3
        // raises the level without touching the start time.
        AdRequestHelper.updateLevel(2);
        long start = AdRequestHelper.getStartTime();
        assertTrue(start > 0);
        AdRequestHelper.updateLevel(1);
        assertEquals(2, AdRequestHelper.level);
        AdRequestHelper.updateLevel(3);
        assertEquals(3, AdRequestHelper.level);
        assertEquals(start, AdRequestHelper.getStartTime());
    }
}
