/*
 * Sets up the application process: it configures and initializes the shared Universal Image Loader
 * singleton, keeps it and its default display options in fields for other components, then
 * initializes the Mobile Ads SDK with the AdMob app id from constant_value and registers a
 * Facebook test device. The getters return null until onCreate has run imageLoadingHelper.
 */
package com.renvoto.tshirtdesign;

import android.graphics.Bitmap;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class App extends MultiDexApplication
{
    private ImageLoader imgLoader;
    private DisplayImageOptions options;

    public ImageLoader getImgLoader() {
        return imgLoader;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }

    public void onCreate()
    {
        super.onCreate();

        imageLoadingHelper();

        MobileAds.initialize(this, constant_value.app_id_admob);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
    }

    public void imageLoadingHelper()
    {
        File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
        // RGB_565 uses two bytes per pixel instead of four for ARGB_8888, halving bitmap memory
        // but dropping alpha; resetting clears a reused view before its new image arrives.
        this.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // The LRU memory cache holds 2097152 bytes, that is 2 * 1024 * 1024 or 2 MB; twelve
        // threads take download tasks in first-in first-out order.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPoolSize(12).threadPriority(4).tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2097152)).memoryCacheSize(2097152).memoryCacheSizePercentage(13).diskCache(new UnlimitedDiskCache(cacheDir)).diskCacheSize(50 * 1024  * 1024).diskCacheFileCount(500).diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).imageDownloader(new BaseImageDownloader(getApplicationContext())).imageDecoder(new BaseImageDecoder(true)).defaultDisplayImageOptions(this.options).writeDebugLogs().build();
        imgLoader = ImageLoader.getInstance();
        // Must run before any display call on the singleton; the options above become the defaults
        // for calls that pass none.
        imgLoader.init(config);
    }

}
