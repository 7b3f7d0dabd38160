/*
 * Shows idea images from a list of URLs passed in the launching intent, paged with a ViewPager
 * that starts at a given position, under a banner ad. Past position 12 it shows toasts saying that
 * further items open with an ad. Save and share both take the current page's cached image, draw it
 * onto a white background, and pass the result to SaveImage.
 */
package com.renvoto.tshirtdesign.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvoto.tshirtdesign.AdsLib.AdsHelper;
import com.renvoto.tshirtdesign.R;
import com.renvoto.tshirtdesign.adapter.IdeaPagerAdapter;
import com.renvoto.tshirtdesign.constant_value;

public class IdeaSliderActivity extends AppCompatActivity {

    ViewPager viewPager;
    IdeaPagerAdapter pagerAdapter;
    HttpDownloaderManager mHttpDownloaderManager;
    int scrollCounter=0;
    /**
     * Guards the toast, because onPageScrolled fires many times during one swipe; the flag limits
     * it to one notice per drag or selection.
     */
    boolean adNoticeShown;

    Bundle bundle;
    String[] items;
    int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idea_slider);

        new AdsHelper(IdeaSliderActivity.this).showBanner(constant_value.fb_ideaBanner);

        mHttpDownloaderManager=HttpDownloaderManager.init(IdeaSliderActivity.this);

        bundle=getIntent().getBundleExtra("IDEA_KEY");
        // Without the bundle, items stays null and currentPosition stays 0.
        if(bundle!=null) {
            items = bundle.getStringArray("SLIDER_ITEMS");
            currentPosition = bundle.getInt("CURRENT_ITEM");
        }

        // Start positions above 12 pass 1 to the adapter and all others pass 13, together with the
        // start position.
        if(currentPosition>12){
            pagerAdapter=new IdeaPagerAdapter(IdeaSliderActivity.this,items,1,currentPosition);
        }else {
            pagerAdapter=new IdeaPagerAdapter(IdeaSliderActivity.this,items,13,currentPosition);
        }


        viewPager=findViewById(R.id.idea_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The first time a page at index 12 or above scrolls, the first message appears
                // and scrollCounter becomes 1; every later notice uses the second message.
                if(position>=12 && !adNoticeShown) {
                    String message=(scrollCounter==0)?"Next Item Open With Ad Only":"Go Back to Watch Ad,Just Click on Item";

                    Toast.makeText(IdeaSliderActivity.this, message, Toast.LENGTH_SHORT).show();
                    scrollCounter++;
                    adNoticeShown=true;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the visible page so the save and share actions act on the image the user
                // sees.
                currentPosition=position;
                adNoticeShown=false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Clearing the flag when a new drag begins lets the notice show again for that
                // swipe.
                if(state==ViewPager.SCROLL_STATE_DRAGGING){
                    adNoticeShown=false;
                }
            }
        });

    }

    public void downloadFunc(View view){
        // The bitmap may be null when the cached file can't be decoded; SaveImage receives it as
        // is.
        new SaveImage(IdeaSliderActivity.this,getWhiteBackgroundBitmap()).setShareState(false);
    }


    public void shareFunc(View view){
        new SaveImage(IdeaSliderActivity.this,getWhiteBackgroundBitmap()).setShareState(true);
    }


    public Bitmap getWhiteBackgroundBitmap(){
        // Reads the file the image loader cached for the current page's URL instead of downloading
        // it again, so that image must already have been loaded. An undecodable file yields null.
        Bitmap transparentBitmap = BitmapFactory.decodeFile(ImageLoader.getInstance().getDiskCache().get(items[currentPosition]).getPath());
        if(transparentBitmap==null){
            return null;
        }

        // The copy has the same size and config as the original. Erasing it to white and then
        // drawing the original on top turns fully transparent pixels white and blends partly
        // transparent ones with white.
        Bitmap resultBitmap = Bitmap.createBitmap(transparentBitmap.getWidth(), transparentBitmap.getHeight(), transparentBitmap.getConfig());

        resultBitmap.eraseColor(Color.WHITE);
        Canvas canvas=new Canvas(resultBitmap);
        canvas.drawBitmap(transparentBitmap, 0f, 0f, null);
        return resultBitmap;
    }
}
