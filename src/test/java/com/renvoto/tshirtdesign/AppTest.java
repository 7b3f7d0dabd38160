/*
 * Checks the image loader against the stub catalog. displayImage shows the progress bar at once,
 * hides it when the image is set and leaves the file in the disk cache. downloadItem hands its
 * callback the decoded bitmap, here the 24 by 20 second idea.
 */
package com.renvoto.tshirtdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvoto.tshirtdesign.utility.HttpDownloaderManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppTest extends CatalogTest {

    @Test
    public void appShowsAndHandsOnServerImages() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        ImageView imageView = new ImageView(app);
        ProgressBar progressBar = new ProgressBar(app);
        progressBar.setVisibility(View.GONE);

        HttpDownloaderManager.init(app).displayImage(IDEAS + "1.png", imageView, progressBar);
        // This holds before the looper has run, so the loader turns the bar on within the call
        // itself.
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        await(() -> progressBar.getVisibility() == View.GONE);
        assertNotNull(imageView.getDrawable());
        assertTrue(ImageLoader.getInstance().getDiskCache().get(IDEAS + "1.png").isFile());

        Bitmap[] loaded = new Bitmap[1];
        HttpDownloaderManager.init(app).downloadItem(IDEAS + "2.png", image -> loaded[0] = image);
        await(() -> loaded[0] != null);
        assertEquals(24, loaded[0].getWidth());
        assertEquals(20, loaded[0].getHeight());
    }
}
