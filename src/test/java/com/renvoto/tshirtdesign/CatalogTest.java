/*
 * The server starts once per JVM and is kept; each test re-points the proxy at it. catalogDown
 * sends traffic to a closed port, and await drives the paused main looper while background loads
 * finish.
 */
package com.renvoto.tshirtdesign;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import catalog.CatalogServer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests: the stub catalog server up and the JVM's HTTP proxy pointed at it, so that
 * the app's own URLs reach it; the one shared ImageLoader, which App sets up, is let go after
 * each test so that the next test's App sets it up again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CatalogTest {

    static final String IDEAS = "http://studio-host.example/T_Shirt_Design/ideas/";

    private static HttpServer server;

    /** The stub catalog's 14 ideas, as the launcher names them. */
    static String[] ideaUrls() {
        String[] items = new String[14];
        for (int n = 0; n < 14; n++) {
            items[n] = IDEAS + (n + 1) + ".png";
        }
        return items;
    }

    @Before
    public void catalogUp() throws IOException {
        // The field is static, so later tests reuse the one server, and nothing here ever stops
        // it.
        if (server == null) {
            server = CatalogServer.start(new File("stubs/catalog"));
        }
        // The http.proxy properties apply to http URLs, so the app's http addresses reach the stub
        // whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Points the proxy at a port where nothing listens: the server is unreachable. */
    static void catalogDown() throws IOException {
        // Port 0 lets the system pick a free port. Closing the socket at once leaves that port
        // unbound, so connections through the proxy are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
    }

    @After
    public void releaseImageLoader() {
        ImageLoader.getInstance().destroy();
    }

    /** Runs the main looper, without moving its clock, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Real time bounds the wait at 10 s. Each pass runs the tasks that background threads have
        // posted, then sleeps 10 ms to give those threads time to work.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }
}
