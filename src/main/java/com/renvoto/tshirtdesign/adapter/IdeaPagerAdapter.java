/*
 * Pager adapter for the idea slider. Each page inflates idea_pager_item and has
 * HttpDownloaderManager load one URL into its image, with the page's progress bar. The page view
 * is itself the key object, so isViewFromObject compares identity and destroyItem removes that
 * same view.
 */
package com.renvoto.tshirtdesign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.renvoto.tshirtdesign.R;
import com.renvoto.tshirtdesign.utility.HttpDownloaderManager;

public class IdeaPagerAdapter extends PagerAdapter {

    private Context mContext;
    private String[] mItems;
    private int mCount;
    private int mCurrentPosition;

    public IdeaPagerAdapter(Context context, String[] items, int count, int currentPosition){
        this.mContext=context;
        this.mItems=items;
        this.mCount=count;
        this.mCurrentPosition=currentPosition;
    }

    @Override
    public int getCount() {
        // There are never more pages than URLs: count 13 with 14 URLs gives 13 pages.
        return Math.min(mCount,mItems.length);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page=LayoutInflater.from(mContext).inflate(R.layout.idea_pager_item,container,false);
        // With a count of 1, the only page shows the item at the current position, not item 0;
        // current 13 shows the 14th URL.
        String item=(mCount==1)?mItems[mCurrentPosition]:mItems[position];
        HttpDownloaderManager.init(mContext).displayImage(item,page.findViewById(R.id.idea_image),page.findViewById(R.id.idea_progress));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
