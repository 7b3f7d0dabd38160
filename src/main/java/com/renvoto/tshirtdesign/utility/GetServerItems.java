/*
 * Fetches one JSON catalog per instance with Volley and keeps its arrays for later getter calls.
 * The constructor creates the queue and starts the request at once. The response listener then
 * fills every field, so the getters return null or 0 until it has run. When check is true, a
 * ServerConnectionDialog is shown during the fetch, and the outcome is reported through
 * ServerListener. AdExitDialog and other callers read the parsed data afterwards through the
 * getters.
 */
package com.renvoto.tshirtdesign.utility;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetServerItems {

    private Context mContext;
    private RequestQueue mQueue;

    /**
     * Each pair of name and length arrays is filled in the same loop, so index i of one belongs
     * with index i of the other.
     */
    private String[] categoryNameList;
    private int[] categoryLengthList;

    private String[] itemsNameList;
    private int[] itemsLengthList;

    private String[] shirtsNameList;
    private int shirtsLengthList[];

    private String ideaName;
    private int ideaLength;

    private String backgroundName;
    private int backgroundLength;

    /**
     * One row per ad, each exactly four strings, read by AdExitDialog.
     */
    private String[][] mAdsData;

    private AppDialogs.ServerConnectionDialog serverConnectionDialog;

    /**
     * Boxed Boolean, so passing null to the constructor throws when it is unboxed in the if below.
     */
    Boolean checkState;

    /**
     * The response callbacks use this without a null check when checkState is true. It must
     * therefore be set before a response arrives. Setting it right after construction on the main
     * thread is enough, because Volley delivers results on the main thread.
     */
    ServerListener serverListener;



    public GetServerItems(Context context,Boolean check){

        this.mContext=context;
        this.checkState=check;
        this.serverConnectionDialog=new AppDialogs.ServerConnectionDialog(mContext);
        mQueue=Volley.newRequestQueue(mContext);

        jsonParse();
        if (check){
            this.serverConnectionDialog.show();
        }

    }

    /**
     * Makes no request and leaves every field null or 0, so all getters return empty values.
     */
    public GetServerItems(){

    }




    private void jsonParse() {

        String url="http://studio-host.example/T_Shirt_Design/shirt.json";

        JsonObjectRequest request=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    JSONArray categoryName=response.getJSONArray("categoryName");
                    JSONArray categoryLength=response.getJSONArray("categoryLength");

                    JSONArray backgrounds=response.getJSONArray("backgrounds");
                    JSONArray lengthB=response.getJSONArray("backgroundslength");

                    JSONArray shirtsTemplate=response.getJSONArray("shirtsTemplate");
                    JSONArray shirtsLength=response.getJSONArray("shirtsLength");

                    JSONArray itemName=response.getJSONArray("itemName");
                    JSONArray itemLength=response.getJSONArray("itemLength");

                    JSONArray shirts=response.getJSONArray("shirts");
                    JSONArray shirtslength=response.getJSONArray("shirtslength");

                    JSONArray customAds=response.getJSONArray("customAds");

                    // Arrays are sized by the name arrays, and each loop reads the length array at
                    // the same index. A length array shorter than its name array throws a
                    // JSONException, which the catch below handles.
                    categoryNameList=new String[categoryName.length()];
                    categoryLengthList=new int[categoryLength.length()];

                    itemsNameList=new String[itemName.length()];
                    itemsLengthList=new int[itemLength.length()];

                    shirtsNameList=new String[shirts.length()];
                    shirtsLengthList=new int[shirtslength.length()];

                    // Rows are fixed at four columns: extra entries in an ad row are ignored, and
                    // a row with fewer than four entries throws a JSONException.
                    mAdsData=new String[customAds.length()][4];


                    // Only the first entry of the backgrounds and shirtsTemplate arrays is kept.
                    backgroundName=backgrounds.get(0).toString();
                    backgroundLength=lengthB.getInt(0);

                    ideaName=shirtsTemplate.get(0).toString();
                    ideaLength=shirtsLength.getInt(0);




                    for (int c1=0;c1<categoryName.length();c1++){
                        categoryNameList[c1]=categoryName.get(c1).toString();
                        categoryLengthList[c1]=categoryLength.getInt(c1);

                    }

                    for (int c2=0;c2<itemName.length();c2++){
                        itemsNameList[c2]=itemName.get(c2).toString();
                        itemsLengthList[c2]=itemLength.getInt(c2);
                    }

                    for (int c3=0;c3<shirts.length();c3++){
                        shirtsNameList[c3]=shirts.get(c3).toString();
                        shirtsLengthList[c3]=shirtslength.getInt(c3);
                    }

                    for (int c4=0;c4<customAds.length();c4++){
                        for(int c5=0;c5<mAdsData[c4].length;c5++){
                            mAdsData[c4][c5]=customAds.getJSONArray(c4).get(c5).toString();
                        }
                    }



                    // Success is reported only in check mode; otherwise the data is just stored
                    // for later getter calls.
                    if(checkState){
                        Toast.makeText(mContext,"Connected Successfully",Toast.LENGTH_SHORT).show();
                        serverConnectionDialog.dismiss();
                        serverListener.OnConnected();

                    }




                } catch (JSONException e) {
                    // Fields assigned before the failing key keep their values. Without check
                    // mode, the failure goes unreported.
                    e.printStackTrace();
                    if(checkState){
                        serverConnectionDialog.dismiss();
                        serverListener.OnServerError();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                if(checkState){
                    // The Handler binds to the thread delivering the error, which is the main
                    // thread under Volley. The dialog therefore stays up at least 3000 ms before
                    // OnServerError fires.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            serverConnectionDialog.dismiss();
                            serverListener.OnServerError();
                        }
                    },3000);
                }
            }
        });
        // Adding the request to the queue is what starts the network call; the results arrive
        // asynchronously through the listeners above.
        mQueue.add(request);

    }




    public String[] getCategoryNameList(){

        return this.categoryNameList;
    }

    public int[] getCategoryLengthList(){

        return this.categoryLengthList;
    }

    public String[] getItemsNameList(){

        return this.itemsNameList;
    }

    public int[] getItemsLengthList(){

        return this.itemsLengthList;
    }

    public String[] getShirtsNameList(){

        return this.shirtsNameList;
    }

    public int[] getShirtsLengthList(){

        return this.shirtsLengthList;
    }

    public String getBackgroundName(){

        return backgroundName;
    }

    public int getBackgroundLength(){

        return backgroundLength;
    }


    public String getIdeaName(){

        return this.ideaName;
    }

    public int getIdeaLength(){

        return this.ideaLength;
    }

    public String[][] getAdsData(){
        return mAdsData;
    }


    public void setServerListener(ServerListener listener){
        this.serverListener=listener;
    }

    public interface ServerListener{

        void OnConnected();

        void OnServerError();
    }



}
