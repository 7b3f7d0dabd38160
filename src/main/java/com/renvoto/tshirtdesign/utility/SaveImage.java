/*
 * Writes the held bitmap as a full-quality PNG to the app's external Pictures directory, named
 * with the current time in milliseconds, and toasts the path. When share is true, it then sends
 * that file through a chooser as image/png, using a content URI from the app's FileProvider.
 */
package com.renvoto.tshirtdesign.utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImage {

    private Context mContext;
    private Bitmap mBitmap;

    public SaveImage(Context context, Bitmap bitmap){
        this.mContext=context;
        this.mBitmap=bitmap;
    }

    public void setShareState(boolean share){
        // A null bitmap writes nothing and starts no share.
        if(mBitmap==null){
            Toast.makeText(mContext,"Image is not loaded yet",Toast.LENGTH_SHORT).show();
            return;
        }
        File file=new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES),"idea_"+System.currentTimeMillis()+".png");
        try {
            FileOutputStream out=new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.PNG,100,out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write ends here with no toast and no share.
            return;
        }
        Toast.makeText(mContext,"Saved to "+file.getPath(),Toast.LENGTH_SHORT).show();

        if(share){
            // FileProvider requires a provider in the manifest with this exact
            // package-name-plus-.fileprovider authority. The read grant lets the chosen app open
            // the URI.
            Uri uri=FileProvider.getUriForFile(mContext,mContext.getPackageName()+".fileprovider",file);
            Intent shareIntent=new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(Intent.createChooser(shareIntent,"Share Idea"));
        }
    }
}
