/*
 * Builds the app's pop-up dialogs: a retry/exit prompt for lost connections, a loading dialog
 * shown while server data is fetched, an exit dialog that fills four ad cards from server data, a
 * feedback email form (in two identical copies), and a rating prompt. Each dialog inflates its own
 * layout in its constructor and hides the title bar. Most use a transparent window background so
 * the layout's drawn shape shows. The ad exit dialog reads rows that GetServerItems has already
 * parsed, so it can only be built after that object's request has succeeded. Button taps are
 * forwarded to a ConnectionListener, launch store pages, or open further dialogs.
 */
package com.renvoto.tshirtdesign.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.renvoto.tshirtdesign.R;

import java.util.Iterator;
import java.util.Random;

public class AppDialogs {

    /**
     * Retry/exit prompt that only forwards taps; the caller decides what retry and exit mean by
     * supplying a ConnectionListener.
     */
    public static class ConnectionDialog extends Dialog implements View.OnClickListener{

        TextView retryBtn,exitBtn;
        ConnectionListener connectionListener;


        public ConnectionDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.connection_dialog_layout);
            // Only KitKat and newer get the transparent window background; older versions keep the
            // default dialog frame.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // Only outside touches are blocked; the dialog stays cancelable, so the back key can
            // still dismiss it without calling either listener method.
            setCanceledOnTouchOutside(false);

            retryBtn=findViewById(R.id.retry_btn);
            exitBtn=findViewById(R.id.exit_btn);
            retryBtn.setOnClickListener(this);
            exitBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // connectionListener is used without a null check, so setConnectionListener must be
            // called before the dialog is shown and a button can be tapped.
            switch (v.getId()){
                case R.id.retry_btn:
                    connectionListener.retryListener();
                    break;
                case R.id.exit_btn:
                    connectionListener.closeListener();
                    break;
            }
        }

        public void setConnectionListener(ConnectionListener listener){
            this.connectionListener=listener;
        }
    }

    /**
     * Layout-only dialog with no buttons; GetServerItems shows it while its request runs and
     * dismisses it once the result or error is handled.
     */
    public static class ServerConnectionDialog extends Dialog{

        public ServerConnectionDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            setContentView(R.layout.retry_dialog_layout);

        }

    }



    public interface ConnectionListener{

        void retryListener();

        void closeListener();
    }


    /**
     * Exit dialog that fills four ad cards from consecutive rows of the server's ad list, starting
     * at a random row, and opens a store page when a card is tapped.
     */
    public static class AdExitDialog extends Dialog implements View.OnClickListener{

        CardView adView_1,adView_2,adView_3,adView_4;
        ImageView logo;
        TextView title,des;
        Context mContext;

        /**
         * These three arrays run parallel to the cards: index a holds the logo, title and
         * description view ids for card a.
         */
        int[] logoViews = new int[]{R.id.logo_1,R.id.logo_2,R.id.logo_3,R.id.logo_4};
        int[] titleViews = new int[]{R.id.title_1,R.id.title_2,R.id.title_3,R.id.title_4};
        int[] desViews = new int[]{R.id.des_1,R.id.des_2,R.id.des_3,R.id.des_4};

        String[] adLinks;
        /**
         * Each row holds four columns: [0] an image file name appended to the ads path, [1] the
         * title, [2] the description, and [3] the package id passed to adOpener.
         */
        String[][] adsData;

        /**
         * Index of the row shown on the current card; it starts at a random value and is advanced
         * once per card.
         */
        int dynamicPosition=0;


        public AdExitDialog(final Context context, GetServerItems getServerItems) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            mContext=context;
            setContentView(R.layout.ad_exit_dialog_layout);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }


            // getAdsData returns null until GetServerItems has parsed a response, and
            // adsData.length would then throw, so build this dialog only after OnConnected.
            adsData=getServerItems.getAdsData();

            adLinks=new String[4];
            // The upper bound keeps four consecutive rows in range. For example, with 6 rows
            // randInt(0,2) might return 1, and the cards then show rows 1, 2, 3 and 4. With fewer
            // than four rows the range is empty and Random.nextInt throws.
            dynamicPosition= randInt(0,adsData.length-4);

            adView_1=findViewById(R.id.ad_1);
            adView_2=findViewById(R.id.ad_2);
            adView_3=findViewById(R.id.ad_3);
            adView_4=findViewById(R.id.ad_4);

            adView_1.setOnClickListener(this);
            adView_2.setOnClickListener(this);
            adView_3.setOnClickListener(this);
            adView_4.setOnClickListener(this);


            // Outer loop picks the card; inner loop walks the columns and routes each one to the
            // matching view or to adLinks.
            for (int a=0;a<4;a++) {
                for (int i = 0; i < adsData[a].length; i++) {
                    logo = findViewById(logoViews[a]);
                    title = findViewById(titleViews[a]);
                    des = findViewById(desViews[a]);



                    if (dynamicPosition < adsData.length) {
                        if (i == 0) {
                            String imgUrl = "http://studio-host.example/T_Shirt_Design/ads/" + adsData[dynamicPosition][i];
                            // The logo is loaded asynchronously through the app-wide image loader,
                            // so the card can appear before its image does.
                            HttpDownloaderManager.init(getContext()).displayImage(imgUrl, logo, new ProgressBar(getContext()));
                        }
                        if (i == 1) {
                            title.setText(adsData[dynamicPosition][i]);
                        }
                        if (i == 2) {
                            des.setText(adsData[dynamicPosition][i]);
                        }
                        if (i == 3) {
                            adLinks[a] = adsData[dynamicPosition][i];
                        }
                    }


                }
                dynamicPosition++;
            }

            // The listener sees every key event that reaches the dialog.
            setOnKeyListener(new Dialog.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ((Activity)context).finish();

                    }
                    // Returning true consumes every key, not only back. Back never just closes the
                    // dialog; it finishes the hosting activity, which requires the context to be
                    // an Activity.
                    return true;
                }
            });
            // The toast is shown when the dialog is constructed, not when show() is called.
            Toast.makeText(getContext(),"Press Again to Exit...",Toast.LENGTH_SHORT).show();

        }


        @Override
        public void onClick(View v) {
            // Each card id maps to its slot in adLinks, which the constructor filled in the same
            // card order.
            switch (v.getId()){
                case R.id.ad_1:

                    adOpener(adLinks[0]);
                    break;
                case R.id.ad_2:

                    adOpener(adLinks[1]);
                    break;
                case R.id.ad_3:

                    adOpener(adLinks[2]);
                    break;
                case R.id.ad_4:

                    adOpener(adLinks[3]);
                    break;
            }
        }

        /**
         * Both ends are inclusive, so randInt(0,2) returns 0, 1 or 2. max must be at least min.
         */
        public static int randInt(int min,int max) {

            // NOTE: Usually this should be a field rather than a method
            // variable so that it is not re-seeded every call.
            Random rand = new Random();

            // nextInt is normally exclusive of the top value,
            // so add 1 to make it inclusive
            return rand.nextInt((max - min) + 1) + min;
        }

        /**
         * The store details address is built from the package id column of an ad row. No fallback
         * is attempted, so if nothing handles the view intent, the ActivityNotFoundException
         * reaches the caller.
         */
        private void adOpener(String adurl) {
            Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id="+adurl);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            mContext.startActivity(marketIntent);
        }
    }


    /**
     * Feedback form. On send it reads the subject and message, closes itself, and launches a
     * plain-text send intent addressed to a fixed recipient, pinned to a preferred mail client
     * when one is installed.
     */
    public static class Suggestion extends Dialog {
        Context context;

        public Suggestion(Context context) {
            super(context);
            this.context = context;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.suggestion);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is read before dismiss() so the values are captured while the form
                    // is still being handled.
                    String subject = ((TextView)findViewById(R.id.et_subject)).getText().toString();
                    String message = ((TextView)findViewById(R.id.et_message)).getText().toString();
                    dismiss();

                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, message);

                    // prefer a Gmail client when one is installed
                    ResolveInfo bestResolve = null;
                    // Lists every activity that can handle this exact send intent, so the
                    // preference loop below picks only from real handlers.
                    Iterator<ResolveInfo> bestResolveAvail = getContext().getPackageManager().queryIntentActivities(emailIntent, 0).iterator();
                    while (bestResolveAvail.hasNext()){
                        ResolveInfo resolveInfo = bestResolveAvail.next();
                        // A match is any package ending in ".gm" or any activity name containing
                        // "gmail" in lowercase; everything else is skipped. Because the loop keeps
                        // going, the last match wins.
                        if (!resolveInfo.activityInfo.packageName.endsWith(".gm")) {
                            if (resolveInfo.activityInfo.name.toLowerCase().contains("gmail")) {

                            } else {
                                continue;
                            }
                        }
                        bestResolve = resolveInfo;
                    }

                    // When nothing matched, the intent stays implicit and the system chooses or
                    // offers a chooser.
                    if (bestResolve != null) {

                        emailIntent.setClassName(bestResolve.activityInfo.packageName, bestResolve.activityInfo.name);
                    }

                    try {

                        getContext().startActivity(emailIntent);
                    }
                    catch (ActivityNotFoundException activityNotFoundException) {
                        Toast.makeText(getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * Back closes only this form, unlike Rate, which also finishes the activity.
         */
        public void onBackPressed() {
            dismiss();
        }
    }



    /**
     * Same feedback form as Suggestion, with the same layout and send logic.
     */
    public static class Suggestions extends Dialog {
        Context context;

        public Suggestions(Context context) {
            super(context);
            this.context = context;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.suggestion);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String subject = ((TextView)findViewById(R.id.et_subject)).getText().toString();
                    String message = ((TextView)findViewById(R.id.et_message)).getText().toString();
                    dismiss();

                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, message);

                    // prefer a Gmail client when one is installed
                    ResolveInfo bestResolve = null;
                    Iterator<ResolveInfo> bestResolveAvail = getContext().getPackageManager().queryIntentActivities(emailIntent, 0).iterator();
                    while (bestResolveAvail.hasNext()){
                        ResolveInfo resolveInfo = bestResolveAvail.next();
                        if (!resolveInfo.activityInfo.packageName.endsWith(".gm")) {
                            if (resolveInfo.activityInfo.name.toLowerCase().contains("gmail")) {

                            } else {
                                continue;
                            }
                        }
                        bestResolve = resolveInfo;
                    }

                    if (bestResolve != null) {

                        emailIntent.setClassName(bestResolve.activityInfo.packageName, bestResolve.activityInfo.name);
                    }

                    try {

                        getContext().startActivity(emailIntent);
                    }
                    catch (ActivityNotFoundException activityNotFoundException) {
                        Toast.makeText(getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        public void onBackPressed() {
            dismiss();
        }
    }



    /**
     * Rating prompt that sends low ratings to the in-app feedback form and higher ratings to the
     * app's store page.
     */
    public static class Rate extends Dialog implements View.OnClickListener {
        Context context;

        private void initButton() {
            findViewById(R.id.vpoor).setOnClickListener(this);
            findViewById(R.id.poor).setOnClickListener(this);
            findViewById(R.id.average).setOnClickListener(this);
            findViewById(R.id.excellent).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // "vpoor" and "poor" fall through to the feedback form; "average" and "excellent" fall
            // through to the store.
            switch(v.getId()) {
                case R.id.vpoor:
                case R.id.poor:
                    new Suggestion(getContext()).show();
                    break;
                case R.id.average:
                case R.id.excellent:
                    // The market: scheme is tried first. If no store app handles it, the catch
                    // opens the same package page over http.
                    Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                    try {
                        getContext().startActivity(goToMarket);
                        break;
                    }

                    catch(ActivityNotFoundException activityNotFoundException) {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                        break;

                    }



            }
        }

        /**
         * initButton runs after setContentView because its findViewById calls need the inflated
         * layout.
         */
        public Rate(Context context) {
            super(context);
            this.context = context;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.rate_appp);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            initButton();
        }

        /**
         * Back closes the dialog and then finishes the activity, so the context must be an
         * Activity.
         */
        public void onBackPressed() {
            super.onBackPressed();

            ((Activity)context).finish();
        }
    }

}
