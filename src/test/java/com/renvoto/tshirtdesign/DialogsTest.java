/*
 * Drives the app's dialogs from a launched launcher: the ad exit dialog on Back, and the rating
 * dialog with its feedback form. It checks texts, started intents and toasts against the stub
 * catalog's ad data.
 */
package com.renvoto.tshirtdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvoto.tshirtdesign.utility.AppDialogs;
import com.renvoto.tshirtdesign.utility.GetServerItems;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DialogsTest extends CatalogTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Registers a fake activity for an intent with Robolectric's package manager, so resolving or
     * choosing a handler for that intent finds it.
     */
    private static void installActivity(Intent intent, String packageName, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void backShowsFourConsecutiveCustomAds() throws Exception {
        MainActivity activity = LauncherTest.launch();
        String[][] ads = activity.getServerItems.getAdsData();
        // The first Back shows the exit dialog together with a press-again toast.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppDialogs.AdExitDialog);
        assertEquals("Press Again to Exit...", ShadowToast.getTextOfLatestToast());

        // The dialog may begin anywhere in the ad list, so the test finds the ad its first title
        // shows and requires four ads from there. With 6 ads, a start of 3 fails because 3 > 6 -
        // 4.
        int start = 0;
        while (!ads[start][1].equals(text(dialog, R.id.title_1))) {
            start++;
        }
        assertTrue(start <= ads.length - 4);
        int[] titles = {R.id.title_1, R.id.title_2, R.id.title_3, R.id.title_4};
        int[] descriptions = {R.id.des_1, R.id.des_2, R.id.des_3, R.id.des_4};
        for (int a = 0; a < 4; a++) {
            assertEquals(ads[start + a][1], text(dialog, titles[a]));
            assertEquals(ads[start + a][2], text(dialog, descriptions[a]));
        }
        // A logo URL is the ads folder plus the ad's first field, for example ad6.png.
        String logo = "http://studio-host.example/T_Shirt_Design/ads/" + ads[start + 3][0];
        await(() -> ImageLoader.getInstance().getDiskCache().get(logo).isFile()
                && ((ImageView) dialog.findViewById(R.id.logo_4)).getDrawable() != null);

        // The second tile opens the Play Store page for its ad's fourth field, the package id.
        dialog.findViewById(R.id.ad_2).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + ads[start + 1][3], store.getDataString());

        // Back inside the exit dialog ends the launcher, not just the dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogShowsAllOfExactlyFourAds() throws Exception {
        MainActivity activity = LauncherTest.launch();
        // Takes ads 2 to 5, exactly four, and passes them through an anonymous GetServerItems that
        // holds only those ads. All four must show, so the offset must be 0.
        String[][] four = Arrays.copyOfRange(activity.getServerItems.getAdsData(), 2, 6);
        Dialog dialog = new AppDialogs.AdExitDialog(activity, new GetServerItems() {
            @Override
            public String[][] getAdsData() {
                return four;
            }
        });
        assertEquals(four[0][1], text(dialog, R.id.title_1));
        assertEquals(four[3][1], text(dialog, R.id.title_4));
    }

    @Test
    public void rateOpensFeedbackOrTheStore() throws Exception {
        MainActivity activity = LauncherTest.launch();
        LauncherTest.click(activity, 1);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.poor).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppDialogs.Suggestion);

        rate.findViewById(R.id.excellent).performClick();
        // With activity checks off, Robolectric records the market: start even though nothing
        // handles it.
        assertEquals("market://details?id=com.renvoto.tshirtdesign", shadowOf(activity).getNextStartedActivity().getDataString());

        // From here, a start that nothing handles throws. Registering a browser for the http store
        // page lets the average choice open that page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String page = "http://play.google.com/store/apps/details?id=com.renvoto.tshirtdesign";
        installActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), "com.example.browser", "Browser");
        rate.findViewById(R.id.average).performClick();
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());

        // Back on the rating dialog closes it and also finishes the launcher.
        rate.onBackPressed();
        assertFalse(rate.isShowing());
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens Rate and picks very poor to reach the suggestion form. It then fills subject and
     * message and presses send, returning the form so callers can check that it closed.
     */
    private Dialog feedback(MainActivity activity, String subject, String message) {
        LauncherTest.click(activity, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.vpoor).performClick();
        Dialog suggestion = ShadowDialog.getLatestDialog();
        ((TextView) suggestion.findViewById(R.id.et_subject)).setText(subject);
        ((TextView) suggestion.findViewById(R.id.et_message)).setText(message);
        suggestion.findViewById(R.id.send).performClick();
        return suggestion;
    }

    @Test
    public void feedbackGoesToGmailWhenInstalled() throws Exception {
        MainActivity activity = LauncherTest.launch();
        // Two apps handle text/plain sends, and the feedback must go to the Gmail package among
        // them.
        Intent mail = new Intent(Intent.ACTION_SEND).setType("text/plain");
        installActivity(mail, "com.example.mail", "MailActivity");
        installActivity(mail, "com.google.android.gm", "ComposeActivityGmail");
        assertFalse(feedback(activity, "Colours", "More colours please").isShowing());

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.google.android.gm", sent.getComponent().getPackageName());
        assertEquals("feedback@mail.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Colours", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("More colours please", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackWithoutMailClientSaysSo() throws Exception {
        MainActivity activity = LauncherTest.launch();
        // No mail app is registered and checks are on, so the send finds no handler and says so by
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        feedback(activity, "Hi", "Hello");
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
