/*
 * Starts the idea slider with the 14 catalog URLs and a start index, then waits until that idea is
 * cached and shown. It checks page counts, the ad toasts, saving and sharing, and the square tile.
 * Native graphics make decoding and pixel reads real.
 */
package com.renvoto.tshirtdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvoto.tshirtdesign.utility.CustomSquareFrameLayout;
import com.renvoto.tshirtdesign.utility.IdeaSliderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdeaSliderTest extends CatalogTest {

    private IdeaSliderActivity activity;
    private ViewPager pager;

    /**
     * Builds the activity through its full lifecycle, using the same Bundle shape the launcher
     * sends.
     */
    private void start(int current) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("SLIDER_ITEMS", ideaUrls());
        bundle.putInt("CURRENT_ITEM", current);
        activity = Robolectric.buildActivity(IdeaSliderActivity.class,
                new Intent().putExtra("IDEA_KEY", bundle)).setup().get();
        pager = activity.findViewById(R.id.idea_pager);
    }

    private void open(int current) throws Exception {
        String[] items = ideaUrls();
        start(current);
        await(() -> ImageLoader.getInstance().getDiskCache().get(items[current]).isFile()
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.idea_image)).getDrawable() != null);
    }

    /** Clicks the n-th button under the pager: 0 Download, 1 Share. */
    private void click(int n) {
        ((ViewGroup) ((ViewGroup) pager.getParent()).getChildAt(2)).getChildAt(n).performClick();
    }

    @Test
    public void sliderShowsTheFirstThirteenIdeasAndTheBanner() throws Exception {
        open(0);
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // 14 URLs are passed but the adapter's count is 13, and Math.min(13, 14) gives 13 pages.
        assertEquals(13, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.idea_progress).getVisibility());

        // Reaching the last page, index 12, warns that the next item needs an ad. Returning to it
        // from 11 gives the other toast.
        pager.setCurrentItem(12, false);
        assertEquals("Next Item Open With Ad Only", ShadowToast.getTextOfLatestToast());
        pager.setCurrentItem(11, false);
        pager.setCurrentItem(12, false);
        assertEquals("Go Back to Watch Ad,Just Click on Item", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sliderOpenedAboveTwelveShowsThatIdeaAlone() throws Exception {
        // Index 13 lies past the 13 pages, so the adapter gets count 1 and shows the 14th idea.
        // The first idea is never fetched and no toast appears.
        open(13);
        assertEquals(1, pager.getAdapter().getCount());
        assertFalse(ImageLoader.getInstance().getDiskCache().get(IDEAS + "1.png").isFile());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the path from the save toast and decodes the file there. A toast that does not start
     * with Saved to fails the test.
     */
    private Bitmap saved() {
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.startsWith("Saved to "));
        return BitmapFactory.decodeFile(toast.substring("Saved to ".length()));
    }

    @Test
    public void downloadSavesTheIdeaOnWhite() throws Exception {
        open(0);
        click(0);
        Bitmap image = saved();
        assertEquals(24, image.getWidth());
        assertEquals(20, image.getHeight());
        // The corner comes out white and the centre opaque and coloured, so the saved image is the
        // idea drawn over white.
        assertEquals(Color.WHITE, image.getPixel(0, 0));
        assertEquals(255, Color.alpha(image.getPixel(12, 10)));
        assertTrue(image.getPixel(12, 10) != Color.WHITE);
        // A download alone starts no share chooser.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void downloadBeforeTheIdeaIsCachedSavesNothing() throws Exception {
        // With the catalog down the image never arrives, and the toast is the one SaveImage gives
        // for a null bitmap.
        catalogDown();
        start(0);
        click(0);
        assertEquals("Image is not loaded yet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);
    }

    @Test
    public void shareSendsTheSavedPng() throws Exception {
        open(1);
        click(1);
        Bitmap image = saved();
        // Sharing saves first, then starts a chooser that wraps the send. Reading its content URI
        // back gives the same pixels as the saved file, so the provider serves that file.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        Bitmap shared = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri));
        assertTrue(shared.sameAs(image));
    }

    @Test
    public void ideaTilesAreSquares() {
        ViewGroup page = (ViewGroup) LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.idea_pager_item, null);
        assertTrue(page instanceof CustomSquareFrameLayout);
        // An exact width of 300 with up to 900 of height gives a 300 by 300 tile whose first child
        // fills it.
        page.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST));
        assertEquals(300, page.getMeasuredHeight());
        assertEquals(300, page.getChildAt(0).getMeasuredWidth());
        assertEquals(300, page.getChildAt(0).getMeasuredHeight());
    }
}
