/*
 * Lists help topics in a RecyclerView and opens a topic's link when it is tapped. onCreate loads
 * the rows stored in DbHelper and falls back to two built-in video topics when the table is empty.
 * The adapter shares the dataSet list and sends each click to openActionByURLType, which branches
 * on the item's url_type. SyncHelpData, a nested AsyncTask, posts the app name and current time to
 * a given URL. It parses the help_url array in the reply and stores the entries through the same
 * DbHelper. Its onPostExecute never touches dataSet or the adapter, so synced rows only show the
 * next time onCreate loads them.
 */
package com.torvovel.patientapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.CustomHelpAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.model.HelpItemModel;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHelp extends AppCompatActivity{

    private ArrayList<HelpItemModel> dataSet = new ArrayList<HelpItemModel>();
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private  DbHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        // Setting toolbar as the ActionBar with setSupportActionBar() call
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.help_how_to_use));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        db = DbHelper.getInstance(this);

        // The stored rows are copied into the field list before the layout is set up, so the size
        // check below sees exactly what the database returned.
        dataSet.addAll(db.getHelpData());

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(llm);

        // fall back to built-in help entries when the table is empty
        if(dataSet.size() == 0) {
            // The list is filled in place because the adapter built next receives this same
            // object.
            setDataIntoArrayList(dataSet);
        }

        CustomHelpAdapter adapter = new CustomHelpAdapter(getApplicationContext(), dataSet, new CustomHelpAdapter.OnItemClickListener() {
            @Override public void onItemClick(HelpItemModel item) {
              openActionByURLType(item);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void openActionByURLType(HelpItemModel item){
        // The type is matched ignoring case, so "Video" and "VIDEO" also open the link, and a
        // blank URL never starts anything.
        if(item.getUrl_type().equalsIgnoreCase("video") && StringUtils.isNotBlank(item.getUrl())){
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Setting the package limits the view intent to that one app, and startActivity throws
            // ActivityNotFoundException if it is not installed.
            appIntent.setPackage("com.google.android.youtube");
            startActivity(appIntent);
        }else if(item.getUrl_type().equalsIgnoreCase("pdf") && StringUtils.isNotBlank(item.getUrl()) ){

        }else if(item.getUrl_type().equalsIgnoreCase("image") && StringUtils.isNotBlank(item.getUrl())){

        }else if(item.getUrl_type().equalsIgnoreCase("docs") && StringUtils.isNotBlank(item.getUrl())){

        }else if(item.getUrl_type().equalsIgnoreCase("power point") && StringUtils.isNotBlank(item.getUrl())){

        }
    }
    /**
     * doInBackground runs on a worker thread for the network call, while onPostExecute runs on the
     * UI thread, so the database insert happens on the main thread.
     */
    private  class  SyncHelpData extends AsyncTask<String,Void,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            // Only the first argument is used, and calling execute with no arguments throws
            // ArrayIndexOutOfBoundsException here.
            String url = urls[0];

            JsonObject statusObj = new JsonObject();
            statusObj.addProperty("appname","patientapp");
            // The sync time is sent as epoch milliseconds from Date.getTime().
            statusObj.addProperty("syncDateTime",new Date().getTime());
            System.out.println("statusObj.toString():"+statusObj.toString());
            return Helper.createHTTPConnection(url, statusObj.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A null or empty reply skips parsing entirely, so nothing is stored.
                if (result != null && result.length() > 0) {
                    JSONObject jsnObj = new JSONObject(result);
                    // A missing help_url array, or any entry lacking one of the four keys, throws
                    // JSONException. The catch below then drops the whole batch, because the
                    // insert only runs after the loop finishes.
                    JSONArray help_url = jsnObj.getJSONArray("help_url");
                    ArrayList<HelpItemModel> HelpList = new ArrayList<HelpItemModel>();
                    for(int i = 0 ; i < help_url.length(); i++){
                        JSONObject js = help_url.getJSONObject(i);
                        int serverrowId = js.getInt("serverrowId");
                        String url = js.getString("url");
                        String url_type = js.getString("url_type");
                        String subject = js.getString("subject");

                        HelpItemModel helpModel = new HelpItemModel(serverrowId,url,url_type,subject);
                        HelpList.add(helpModel);
                    }

                    // An empty array leaves the table untouched rather than calling insert with no
                    // rows.
                    if(HelpList.size() > 0 ){
                     Long insertdata = db.insertHelpData(HelpList);
                        System.out.println("insert data:"+ insertdata);
                    }
                }
             } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The parameter hides the field of the same name and appends two fixed video entries with ids
     * 1 and 2, both pointing to the same link.
     */
    private void setDataIntoArrayList(ArrayList<HelpItemModel> dataSet){
        HelpItemModel model_1 = new HelpItemModel(1,"https://www.youtube.com/watch?v=rrf3B6IoUTg","video","How do I view my lab reports?");
        HelpItemModel model_2 = new HelpItemModel(2,"https://www.youtube.com/watch?v=rrf3B6IoUTg","video","How do I add more doctors to my list?");
        dataSet.add(model_1);
        dataSet.add(model_2);

    }
}
