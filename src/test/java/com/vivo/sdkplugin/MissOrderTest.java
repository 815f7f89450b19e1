package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.pay2.UnionSdkManager2;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Missed-order recovery: the order list for the game's handler, and the reports to the order server (here a server
 * on this machine that the setting "unionsdk.server" points at). */
@RunWith(RobolectricTestRunner.class)
public class MissOrderTest {
    private final List<List<OrderResultInfo>> handled = new CopyOnWriteArrayList<>();
    private final MissOrderEventHandler handler = handled::add;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final SdkPluginStart.RefusingService service = new SdkPluginStart.RefusingService(null);
    private HttpServer server;
    private MissOrderManager manager;

    @Before
    public void startServer() throws IOException {
        SdkPluginStart.start(service);
        SdkPluginStart.startServiceBackend();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(SdkStrings.URL_REPORT_MISS_ORDER).getPort()), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            byte[] reply = "{\"\":[{\"\":\"cp-7\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // From the program the handler is registered through the entry class; the SDK makes the manager only for a
        // service app of version 5320 or later, and the service's package name is hidden, so none is made here.
        VivoUnionSDK.registerMissOrderEventHandler(app, handler);
        SdkPluginStart.idle();
        assertNull(UnionSdkManager2.getMissOrderManager(UnionSdkManager2.getInstance()));
        // the manager as the SDK makes it for the game's handler
        manager = new MissOrderManager(app, handler);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void await(int count, List<?> list) throws InterruptedException {
        for (int i = 0; i < 40 && list.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void missedOrderListReachesTheGamesHandler() {
        manager.processMissedOrders("[{\"\":\"cp-1\"},{\"\":\"cp-2\"}]");
        assertEquals(1, handled.size());
        assertEquals(2, handled.get(0).size());
        assertEquals("cp-2", handled.get(0).get(1).getCpOrderNumber());
        assertEquals("cp-2", handled.get(0).get(1).getTransNo());
        // an unreadable list and an empty one reach nobody
        manager.processMissedOrders("not json");
        manager.processMissedOrders("");
        assertEquals(1, handled.size());
    }

    @Test
    public void reportsStopAtTheRequestMethodThatTheCodeHides() throws InterruptedException {
        manager.reportMissOrder("cp-7", "trans-7");
        manager.reportCompleteOrders(List.of("cp-1", "cp-2"), "1");
        await(1, requests);
        assertEquals(List.of(), requests);
        assertTrue(handled.isEmpty());
    }
}
