/*
 * Thin wrapper over the app-wide Universal Image Loader instance and its display options, both
 * taken from the App class. init builds a new wrapper on every call, and the wrapper keeps only
 * references to these shared objects. downloadItem loads a bitmap into memory and hands it to a
 * callback. displayImage loads an image straight into an ImageView while toggling a progress bar.
 */
package com.renvoto.tshirtdesign.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.renvoto.tshirtdesign.App;

public class HttpDownloaderManager {

    private Context mContext;
    private ImageLoader imgLoader;
    private DisplayImageOptions options;


    /**
     * The application context must be the App class, or these casts throw ClassCastException.
     */
    private HttpDownloaderManager(Context context){
        this.mContext=context;
        imgLoader=((App)mContext.getApplicationContext()).getImgLoader();
        options=((App)mContext.getApplicationContext()).getOptions();
    }

    public static HttpDownloaderManager init(Context context){

        return new HttpDownloaderManager(context);
    }

    /**
     * Always returns true, whatever the outcome. The callback fires only on a successful load;
     * failed or cancelled loads never reach the downloader.
     */
    public boolean downloadItem(String imgUrl, final HttpDownloader downloader){

        imgLoader.loadImage(imgUrl,options,new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                downloader.onImageDownloaded(loadedImage);
            }
        });


        return true;
    }

    /**
     * Uses the loader's default options rather than the stored options. The progress bar is shown
     * when loading starts and hidden on completion, failure or cancellation, so it never stays
     * visible after the load ends.
     */
    public void displayImage(String imageUri, ImageView imageView, final ProgressBar progressBar){

        imgLoader.displayImage(imageUri,imageView,new SimpleImageLoadingListener(){
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                progressBar.setVisibility(View.GONE);
            }
        });

    }


    public interface HttpDownloader{

        void onImageDownloaded(Bitmap image);
    }


}
