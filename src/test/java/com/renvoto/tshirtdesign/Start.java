/*
 * Prints the launcher after its fetch: the text of every visible TextView in brackets, then the
 * latest dialog's texts if that dialog still shows, then the latest toast.
 */
package com.renvoto.tshirtdesign;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command runs this alone (the test run leaves it out): the stub catalog
 * server up, Robolectric creates App from the manifest and the launcher activity, the main looper
 * runs until the catalog is in, and what the screen shows is printed.
 */
public class Start extends CatalogTest {

    /**
     * Walks the tree depth first, so texts print in layout order. isShown checks ancestors too, so
     * text under a hidden parent is skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = LauncherTest.launch();
        System.out.println("Launcher screen:");
        print(activity.getWindow().getDecorView());
        // The latest dialog may already be dismissed, so only a showing one is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println(dialog.isShowing() ? "Dialog:" : "Dialog: none");
        if (dialog.isShowing()) {
            print(dialog.getWindow().getDecorView());
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
