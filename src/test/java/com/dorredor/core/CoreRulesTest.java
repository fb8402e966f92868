/*
 * Starts a JDK HttpServer on a free loopback port and sends one OkHttp request through
 * EntTokenizedInterceptor. The server records the headers it receives. The test then checks the
 * fixed app headers and that timezone and deviceNo are not empty. It also checks that the token
 * header matches AccountManager's token, or is absent when there is no token.
 */
package com.dorredor.core;

import com.dorredor.http.AccountManager;
import com.dorredor.http.EntTokenizedInterceptor;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The request headers that every screen relies on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void interceptorSendsTheAppHeaders() throws Exception {
        AtomicReference<Headers> seen = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.set(exchange.getRequestHeaders());
            // A length of -1 tells HttpServer there is no body, matching status 204.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new EntTokenizedInterceptor()).build();
            try (Response response = client.newCall(new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/x").build()).execute()) {
                assertEquals(204, response.code());
            }
        } finally {
            // Stopping in finally frees the port even when the call or an assertion fails.
            server.stop(0);
        }
        Headers headers = seen.get();
        assertEquals("3003", headers.getFirst("caller"));
        assertEquals("2.0.2", headers.getFirst("clientVersion"));
        assertEquals("202", headers.getFirst("versionCode"));
        assertTrue(headers.getFirst("timezone").length() > 0);
        assertTrue(headers.getFirst("deviceNo").length() > 0);
        // get returns every value of the header, so the test still passes when the interceptor
        // appends osVersion more than once.
        List<String> osVersion = headers.get("osVersion");
        assertTrue("addHeader appends", osVersion.size() >= 1);
        String token = AccountManager.getInstance().getToken();
        // Which branch runs depends on whether a token is stored at the time, since this test does
        // not sign in.
        if (token == null || token.isEmpty()) {
            assertNull("no token header before login", headers.getFirst("token"));
        } else {
            assertEquals(token, headers.getFirst("token"));
        }
    }
}
