/*
 * Exercises GetServerItems alone against the stub catalog. With check on, it shows a connecting
 * dialog, then toasts and calls OnConnected on success, or calls OnServerError three seconds after
 * a failure. With check off, it fetches silently. The called array records which listener method
 * ran.
 */
package com.renvoto.tshirtdesign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import catalog.CatalogServer;
import com.renvoto.tshirtdesign.utility.GetServerItems;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ServerItemsTest extends CatalogTest {

    /**
     * JUnit makes a new instance per test, so each test gets a fresh plain Activity to host its
     * dialogs and toasts.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final boolean[] called = new boolean[2];

    private GetServerItems fetch(boolean check) {
        GetServerItems items = new GetServerItems(activity, check);
        items.setServerListener(new GetServerItems.ServerListener() {
            @Override
            public void OnConnected() {
                called[0] = true;
            }

            @Override
            public void OnServerError() {
                called[1] = true;
            }
        });
        return items;
    }

    @Test
    public void connectedFetchFillsTheCatalog() throws Exception {
        GetServerItems items = fetch(true);
        Dialog connecting = ShadowDialog.getLatestDialog();
        assertTrue(connecting.isShowing());

        await(() -> called[0]);
        assertEquals("Connected Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(connecting.isShowing());
        assertArrayEquals(new String[]{"Animals", "Sports", "Music"}, items.getCategoryNameList());
        assertArrayEquals(new int[]{12, 8, 10}, items.getCategoryLengthList());
        assertArrayEquals(new String[]{"Stickers", "Shapes"}, items.getItemsNameList());
        assertArrayEquals(new int[]{20, 15}, items.getItemsLengthList());
        assertArrayEquals(new String[]{"Round Neck", "V Neck", "Polo"}, items.getShirtsNameList());
        assertArrayEquals(new int[]{6, 5, 4}, items.getShirtsLengthList());
        assertEquals("backgrounds", items.getBackgroundName());
        assertEquals(9, items.getBackgroundLength());
        assertEquals("ideas", items.getIdeaName());
        assertEquals(14, items.getIdeaLength());
        // Each ad row holds four fields: logo file, title, description and package id, in the
        // order the exit dialog uses them.
        assertEquals(6, items.getAdsData().length);
        assertArrayEquals(new String[]{"ad6.png", "Card Maker", "Greeting cards to share", "com.example.cardmaker"},
                items.getAdsData()[5]);
    }

    @Test
    public void quietFetchShowsNothing() throws Exception {
        GetServerItems items = fetch(false);
        // Without the check flag the listener is never called, so the only thing to wait on is the
        // data itself.
        await(() -> items.getAdsData() != null);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(called[0]);
    }

    @Test
    public void unreachableServerReportsThreeSecondsLater() throws Exception {
        catalogDown();
        fetch(true);
        Dialog connecting = ShadowDialog.getLatestDialog();
        // the error arrives and schedules the report on the main looper
        await(() -> !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
        // 2900 ms after the report is posted, the dialog still shows and no error has been
        // reported. The last 100 ms makes exactly 3 s, when the dialog closes and OnServerError
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(connecting.isShowing());
        assertFalse(called[1]);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(connecting.isShowing());
        assertTrue(called[1]);
        assertFalse(called[0]);
    }

    @Test
    public void malformedCatalogReportsAnError() throws Exception {
        // Builds a catalog whose only file is a shirt.json with an empty categoryName list, which
        // the fetch must report as an error, not a connection.
        File root = Files.createTempDirectory("catalog").toFile();
        new File(root, "T_Shirt_Design").mkdir();
        Files.writeString(new File(root, "T_Shirt_Design/shirt.json").toPath(), "{\"categoryName\": []}");
        HttpServer server = CatalogServer.start(root);
        // Only the port changes; the host set by catalogUp still points at 127.0.0.1.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        fetch(true);
        Dialog connecting = ShadowDialog.getLatestDialog();
        try {
            // The server stops even if the wait times out, so its port is freed.
            await(() -> called[1]);
        } finally {
            server.stop(0);
        }
        assertFalse(connecting.isShowing());
        assertFalse(called[0]);
    }
}
