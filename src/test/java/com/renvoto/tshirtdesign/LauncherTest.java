/*
 * Tests the launcher against the stub catalog. launch waits for the fetch to finish, and click
 * presses a button by position. The connection-lost path checks that retry fetches again and exit
 * finishes, and Ideas hands the slider the catalog's URLs.
 */
package com.renvoto.tshirtdesign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.renvoto.tshirtdesign.utility.AppDialogs;
import com.renvoto.tshirtdesign.utility.IdeaSliderActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LauncherTest extends CatalogTest {

    /**
     * Returns only once ad data is present, the sign that the catalog fetch has finished.
     */
    static MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        await(() -> activity.getServerItems.getAdsData() != null);
        return activity;
    }

    /** Clicks the launcher's n-th button: 0 Ideas, 1 Rate. */
    static void click(MainActivity activity, int n) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(n).performClick();
    }

    private MainActivity activity;

    /** Starts the launcher with the server unreachable and returns the dialog that says so. */
    private AppDialogs.ConnectionDialog connectionLost() throws Exception {
        catalogDown();
        activity = Robolectric.setupActivity(MainActivity.class);
        // Waits until the failure has posted its delayed report, then advances the looper clock
        // three seconds so the connection dialog appears.
        await(() -> !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppDialogs.ConnectionDialog dialog = (AppDialogs.ConnectionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void retryFetchesAgainAndConnects() throws Exception {
        AppDialogs.ConnectionDialog dialog = connectionLost();

        // Re-points the proxy at the running server before retrying.
        catalogUp();
        dialog.findViewById(R.id.retry_btn).performClick();
        // Retry dismisses the dialog at once, before the new fetch completes.
        assertFalse(dialog.isShowing());
        await(() -> activity.getServerItems.getAdsData() != null);
        // The connected toast shows that the retry built its GetServerItems with the check flag
        // on; a quiet fetch gives no toast.
        assertEquals("Connected Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitFinishes() throws Exception {
        connectionLost().findViewById(R.id.exit_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ideasOpenTheSliderWithTheCatalogIdeas() throws Exception {
        MainActivity activity = launch();
        click(activity, 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdeaSliderActivity.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra("IDEA_KEY");
        // There are 14 URLs, from the catalog's idea name and length, numbered from 1.
        assertArrayEquals(ideaUrls(), bundle.getStringArray("SLIDER_ITEMS"));
        assertEquals(0, bundle.getInt("CURRENT_ITEM"));
        // Starting the slider from the very intent the launcher sent gives 13 pages.
        IdeaSliderActivity slider = Robolectric.buildActivity(IdeaSliderActivity.class, intent).setup().get();
        assertEquals(13, ((ViewPager) slider.findViewById(R.id.idea_pager)).getAdapter().getCount());
    }
}
