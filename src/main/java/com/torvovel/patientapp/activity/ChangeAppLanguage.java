/*
 * Lets the user pick the app language from a fixed two-entry list and saves the choice. onCreate
 * seeds default preferences, builds a list of JSONObject rows, flags the stored language, and
 * hands that same list to an inner RecyclerView adapter. A row tap goes from the adapter back into
 * changeSelection, which flips the isSelected flags in the shared list and rebinds the rows. Save
 * reads the flagged row, writes three preferences, and finishes with RESULT_OK plus an
 * isLanguageChange extra. attachBaseContext wraps the base context with the stored short code
 * before onCreate runs, so strings load in that language.
 */
package com.torvovel.patientapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.MyContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAppLanguage extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBackIcon;
    TextView tvHeaderText, tvNoRecordFound;
    RecyclerView rvLanguageList;
    LinearLayout llSave;
    ProgressBar progressBar;
    Activity mActivity;
    /**
     * Rows shared by reference with the adapter. Each row holds language (the display name, which
     * is also the stored preference value), shortLanguage (the locale code) and isSelected. After
     * setup exactly one row is flagged.
     */
    ArrayList<JSONObject> languageList;
    LanguageListAdapter languageListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        mActivity = ChangeAppLanguage.this;
        Helper.changeNotificatonBarColor(ChangeAppLanguage.this, Color.BLACK);
        // Seeds "English US" and "en" on first run so the stored name matches a list entry when
        // setDateForLanguageSelection looks it up by name.
        if(TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(mActivity,"selectedLanguage"))) {
            CommanStoredPreferences.setSentenceStringPref(mActivity,"selectedLanguage","English US");
        }
        if(TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(mActivity,"selectedLanguageShort"))) {
            CommanStoredPreferences.setSentenceStringPref(mActivity,"selectedLanguageShort","en");
        }
        initView();
        onClickListeners();
        // The list has to be built before setAdapter, because the adapter keeps this same list
        // instance rather than its own copy.
        try {
            setDateForLanguageSelection();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setAdapter();
    }
    private void initView() {
        imgBackIcon = (ImageView) findViewById(R.id.imgBackIcon);
        tvHeaderText = (TextView) findViewById(R.id.tvHeaderText);
        tvNoRecordFound = (TextView) findViewById(R.id.tvNoRecordFound);
        rvLanguageList = (RecyclerView) findViewById(R.id.rvLanguageList);
        llSave = (LinearLayout) findViewById(R.id.llSave);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvHeaderText.setText(getString(R.string.select_app_language));
        final LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rvLanguageList.setLayoutManager(manager);
    }
    private void onClickListeners() {
        imgBackIcon.setOnClickListener(this);
        llSave.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBackIcon:
                finish();
                break;
            case R.id.llSave:
                saveLanguageData();
                break;
        }
    }
    /**
     * Builds the rows in display order, with index 0 for English US and index 1 for Spanish. It
     * then maps them to their names and flags the row whose name equals the stored
     * selectedLanguage. For example, a stored "Spanish" gives indexOf 1, so row 1 gets isSelected
     * true.
     */
    private void setDateForLanguageSelection() throws JSONException {
        languageList= new ArrayList<>();
        try {
            JSONObject obj = new JSONObject();
            obj.put("language","English US");
            obj.put("shortLanguage","en");
            obj.put("isSelected",false);
            languageList.add(obj);

            JSONObject obj2 = new JSONObject();
            obj2.put("language","Spanish");
            obj2.put("shortLanguage","es");
            obj2.put("isSelected",false);
            languageList.add(obj2);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Mark the stored language as selected
        List<String> languageNameList = languageList.stream()
                .map(jsonObject -> {
                    try {
                        return jsonObject.getString("language");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Returning null keeps the name list aligned index-for-index with
                        // languageList, so the index found here addresses the matching row.
                        return null;
                    }
                }).collect(Collectors.toList());
        int position = languageNameList.indexOf(CommanStoredPreferences.getSentenceStringPref(mActivity, "selectedLanguage"));
        languageList.get(position).put("isSelected",true);
    }
    private void setAdapter() {
        languageListAdapter = new LanguageListAdapter(mActivity, languageList);
        rvLanguageList.setAdapter(languageListAdapter);
    }
    /**
     * Takes the first row whose isSelected is true. It stores that row's name under
     * selectedLanguage and under the monitoring-language key, and its code under
     * selectedLanguageShort. With Spanish flagged, position is 1 and the values stored are
     * "Spanish", "es" and "Spanish".
     */
    private void saveLanguageData() {
        int position = 0;
        List<Boolean> selectedList = languageList.stream().map(jsonObject -> {
            try {
                return jsonObject.getBoolean("isSelected");
            } catch (JSONException e) {
                e.printStackTrace();
                // A null entry keeps the alignment with languageList, and indexOf(true) never
                // matches it.
                return null;
            }
        }).collect(Collectors.toList());
        position = selectedList.indexOf(true);
        try {
            CommanStoredPreferences.setSentenceStringPref(mActivity, "selectedLanguage", languageList.get(position).getString("language"));
            CommanStoredPreferences.setSentenceStringPref(mActivity, "selectedLanguageShort", languageList.get(position).getString("shortLanguage"));
            CommanStoredPreferences.setSentenceStringPref(mActivity, getResources().getString(R.string.monitoring_language_key), languageList.get(position).getString("language") );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs only after the preferences are written, because it reads selectedLanguageShort
        // back from storage.
        setLanguageOnSelection();
        // The extra tells the launching screen that the language was changed.
        setResult(RESULT_OK, new Intent().putExtra("isLanguageChange", true));
        finish();
    }
    /**
     * Called from a row click with the tapped index and the adapter's last known selected index.
     * Tapping the row that is already selected returns early. Otherwise the new row is flagged and
     * the old one is cleared, unless oldPostion is -1, meaning no selected row has been bound yet.
     * Every row is then rebound, which refreshes the radio images and the adapter's oldPosition.
     */
    private void changeSelection(int position, int oldPostion) {
        if(oldPostion==position){
            return;
        }
        try {
                JSONObject obj=languageList.get(position);
                obj.put("isSelected",true);
                languageList.set(position,obj);

                if(oldPostion!=-1){
                    JSONObject objOld=languageList.get(oldPostion);
                    objOld.put("isSelected",false);
                    languageList.set(oldPostion,objOld);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        languageListAdapter.notifyDataSetChanged(languageList);
    }

    /**
     * Shows each JSONObject row as a name and a radio image. It holds the same list instance as
     * the activity, so flag changes made by changeSelection appear after a rebind.
     */
    public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.ViewHolder> {


        public ArrayList<JSONObject> languageList;
        public final Activity activity;
        /**
         * Index of the most recently bound row that was selected, or -1 until one has been bound.
         * It is handed to changeSelection so the previous choice can be cleared.
         */
        int oldPosition=-1;

        public LanguageListAdapter(Activity activity, ArrayList<JSONObject> list) {
            this.activity = activity;
            this.languageList = list;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llRowView;
            ImageView imgSelectRadio;
            TextView tvLanguageName;

            public ViewHolder(View view) {
                super(view);
                llRowView = (LinearLayout) view.findViewById(R.id.llRowView);
                imgSelectRadio = (ImageView) view.findViewById(R.id.imgSelectRadio);
                tvLanguageName = (TextView) view.findViewById(R.id.tvLanguageName);

            }
        }

        @NonNull
        @Override
        public LanguageListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            @SuppressLint("InflateParams") View view = View.inflate(parent.getContext(), R.layout.language_list_row_view, null);
            return new LanguageListAdapter.ViewHolder(view);
        }

        @SuppressLint("ResourceType")
        @Override
        public void onBindViewHolder(@NonNull final LanguageListAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            try {
                holder.tvLanguageName.setText(languageList.get(position).getString("language"));

                if (languageList.get(position).getBoolean("isSelected")) {
                    // Binding overwrites this value, so with one flagged row it ends up as that
                    // row's index.
                    oldPosition = position;
                    holder.imgSelectRadio.setImageResource(R.drawable.radiobuttonselected);
                }else {
                    holder.imgSelectRadio.setImageResource(R.drawable.radiobuttonunselected);
                }
                holder.llRowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures the position from bind time. The full rebind after
                        // each change reattaches listeners with current values.
                        changeSelection(position,oldPosition);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public int getItemCount() {
            return languageList.size();
        }

        /**
         * Reassigns the list and redraws every row. changeSelection passes the same instance the
         * adapter already holds, so the reference stays the same.
         */
        public void notifyDataSetChanged(ArrayList<JSONObject> arrayList) {
            languageList = arrayList;
            notifyDataSetChanged();
        }
    }
    /**
     * Applies the saved locale code through MyContextWrapper, but only when a code is stored.
     */
    private void setLanguageOnSelection(){
        if(!TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(mActivity,"selectedLanguageShort"))){
            String lan = CommanStoredPreferences.getSentenceStringPref(mActivity,"selectedLanguageShort");
            MyContextWrapper.wrap(mActivity, lan);
        }
    }
    /**
     * Runs before onCreate, so on first launch the defaults have not been stored yet and "en" is
     * used as the fallback code.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(MyContextWrapper.wrap(base,
                !TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(base,"selectedLanguageShort"))?CommanStoredPreferences.getSentenceStringPref(base,"selectedLanguageShort"):"en" ));
    }
}
