package com.vivo.mobilead.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.parser.AdResponseParser;
import com.vivo.mobilead.parser.ModelListParser;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import adsdk.mediation.ad.core.AdRun;

/**
 * Remote config, ad list and response parsing. The hidden strings are empty in this build: the HTTP method names, the
 * response charset and the JSON keys. So a request stops before it leaves (HttpURLConnection refuses the empty method
 * name), and a response body can't be decoded; the parsers run with the empty keys that the code gives. The program's
 * start (past its startup dialog, the ad SDK's init) fetches the remote config from the test's server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestJobsTest {
    /** What the ad SDK's init, once per process, heard from its remote config fetch; the requests that came in. */
    private static String configFetchAtInit;
    private static final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] body = "{\"\":1,\"\":{}}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiConstants.setBase("http://127.0.0.1:" + server.getAddress().getPort());
        AdRun.start();
        for (int i = 0; i < 500 && configFetchAtInit == null; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VivoAdManager")) {
                if (item.msg.startsWith("remote config not fetched")) {
                    configFetchAtInit = item.msg;
                }
            }
            Thread.sleep(20);
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void configFetchAtStartFailsBeforeTheRequestLeaves() {
        assertTrue(String.valueOf(configFetchAtInit),
                String.valueOf(configFetchAtInit).startsWith("remote config not fetched: 40216 "));
        assertEquals(0, hits.get());
    }

    @Test
    public void signedResponseBodyNeedsTheHiddenCharset() {
        SignedRequest request = new SignedRequest(2, ApiConstants.CONFIG, new HashMap<String, String>(), null,
                new AdResponseParser());
        try {
            request.parseResponse(new RequestData(new ByteArrayInputStream("{}".getBytes()), new HashMap<String, String>()));
            fail("the body can't be decoded");
        } catch (RequestException e) {
            assertEquals(402121, e.getCode());
        }
        // the device info went into the request's parameters
        assertFalse(request.params.isEmpty());
    }

    @Test
    public void configResponseBecomesTheSdkModel() throws Exception {
        // code and content share the empty key: code 1 gives a model without content
        AdModel model = (AdModel) new AdResponseParser().parse(new JSONObject().put("", 1));
        assertNull(model.getContent());
        assertEquals(model, com.vivo.mobilead.manager.AdManager.getInstance().getAdModel());
        try {
            new AdResponseParser().parse(new JSONObject().put("", 402));
            fail("a code other than 1 is an error");
        } catch (RequestException e) {
            assertEquals(402, e.getCode());
        }
    }

    @Test
    public void adListParsingAndErrorCodes() throws Exception {
        try {
            new ModelListParser(5, 43).parse(null);
            fail();
        } catch (RequestException e) {
            assertEquals(402123, e.getCode());
        }
        ExitFloatManager.getInstance().setEnabled(true);
        try {
            new ModelListParser(5, 43).parse(new JSONObject().put("", 20240401));
            fail();
        } catch (RequestException e) {
            assertEquals(20240401, e.getCode());
        }
        assertFalse(ExitFloatManager.getInstance().isEnabled());
    }

    @Test
    public void parserErrorReachesTheCaller() {
        server.createContext("/body", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/body";
        BaseRequest<Object> request = new BaseRequest<Object>(0, url, null) {
            public Object parseResponse(RequestData data) throws RequestException {
                throw new RequestException(402121, "bad body");
            }

            public Map<String, String> getHeaders() {
                return null;
            }
        };
        try {
            new HttpRequester(request).execute();
            fail();
        } catch (RequestException e) {
            assertEquals(402121, e.getCode());
        }
    }
}
