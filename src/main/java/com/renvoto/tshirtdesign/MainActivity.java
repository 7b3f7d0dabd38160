/*
 * Launcher screen: on create it builds a GetServerItems with the check flag on, which starts the
 * catalog fetch, and listens for the result. A server error brings up a connection dialog whose
 * retry builds a fresh fetch and whose close finishes the activity. Once data is in, Ideas opens
 * the slider, Rate opens the rating dialog, and Back shows the ad exit dialog if ad data exists.
 */
package com.renvoto.tshirtdesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renvoto.tshirtdesign.utility.AppDialogs;
import com.renvoto.tshirtdesign.utility.GetServerItems;
import com.renvoto.tshirtdesign.utility.IdeaSliderActivity;

public class MainActivity extends AppCompatActivity implements GetServerItems.ServerListener {

    GetServerItems getServerItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fetchItems();
    }

    private void fetchItems(){
        getServerItems=new GetServerItems(MainActivity.this,true);
        getServerItems.setServerListener(this);
    }

    @Override
    public void OnConnected() {
    }

    @Override
    public void OnServerError() {
        final AppDialogs.ConnectionDialog connectionDialog=new AppDialogs.ConnectionDialog(MainActivity.this);
        connectionDialog.setConnectionListener(new AppDialogs.ConnectionListener() {
            @Override
            public void retryListener() {
                connectionDialog.dismiss();
                // The dialog is dismissed first so it does not stay under a new one if this fetch
                // fails again.
                fetchItems();
            }

            @Override
            public void closeListener() {
                finish();
            }
        });
        connectionDialog.show();
    }

    public void ideasFunc(View view){
        // Numbering starts at 1, hence n+1: idea name ideas with length 14 gives .../ideas/1.png
        // through .../ideas/14.png, and the slider opens at the first.
        String[] items=new String[getServerItems.getIdeaLength()];
        for (int n=0;n<items.length;n++){
            items[n]="http://studio-host.example/T_Shirt_Design/"+getServerItems.getIdeaName()+"/"+(n+1)+".png";
        }
        Bundle bundle=new Bundle();
        bundle.putStringArray("SLIDER_ITEMS",items);
        bundle.putInt("CURRENT_ITEM",0);
        startActivity(new Intent(MainActivity.this,IdeaSliderActivity.class).putExtra("IDEA_KEY",bundle));
    }

    public void rateFunc(View view){
        new AppDialogs.Rate(MainActivity.this).show();
    }

    @Override
    public void onBackPressed() {
        if(getServerItems.getAdsData()!=null){
            new AppDialogs.AdExitDialog(MainActivity.this,getServerItems).show();
        }else {
            super.onBackPressed();
        }
    }
}
