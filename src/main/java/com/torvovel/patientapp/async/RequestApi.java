/*
 * Generic task that posts params[1] to the URL in params[0] behind a spinner the user cannot
 * cancel. It parses the reply as a JSON object and converts any top-level array with Gson into the
 * list it returns, which it also stores in ts for getTs.
 */
package com.torvovel.patientapp.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestApi<T> extends AsyncTask<String, Void, ArrayList<T>> {

    private ArrayList<T> ts;
    private T className;
    private Context context;
    ProgressDialog progressDialog;

    public ArrayList<T> getTs() {
        return ts;
    }

    public void setTs(ArrayList<T> ts) {
        this.ts = ts;
    }

    public T getClassName() {
        return className;
    }

    public void setClassName(T className) {
        this.className = className;
    }

    public RequestApi(T className, Context context) {
        this.className = className;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        super.onPreExecute();

    }

    @Override
    protected ArrayList<T> doInBackground(String... params) {
        // Callers must pass at least two strings, URL then body; fewer throws
        // ArrayIndexOutOfBoundsException.
        String response = Helper.createHTTPConnection(params[0], params[1]);
        ArrayList<T> dooptionEntityList = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JSONObject jsonObj = new JSONObject(response);
            // Nested objects are skipped, and when several keys hold arrays, the last one the
            // iterator reaches replaces the earlier ones.
            for (Iterator<String> iterator = jsonObj.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                Object object = jsonObj.get(key);
                if (object instanceof JSONObject) {
                    //Do nothing
                } else if (object instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) object;
                    Type listType = TypeToken.getParameterized(ArrayList.class, className.getClass()).getType();
                    dooptionEntityList = gson.fromJson(jsonArray.toString(), listType);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set on the worker thread, so getTs gives the parsed list only after the task completes.
        ts = dooptionEntityList;
        return dooptionEntityList;
    }


    @Override
    protected void onPostExecute(ArrayList<T> result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPostExecute(result);
    }


}
