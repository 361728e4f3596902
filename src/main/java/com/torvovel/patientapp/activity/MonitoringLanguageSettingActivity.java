/*
 * Shows a single-choice list of language names from a string-array resource and saves the tapped
 * name in shared preferences under the monitoring language key, then finishes with RESULT_OK. The
 * row marked at start is the one matching the saved value, ignoring case, or English in lower case
 * when nothing is saved. When launched with the "blast_page" extra, a different array and title
 * are used.
 */
package com.torvovel.patientapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;

import java.util.ArrayList;
import java.util.HashMap;

public class MonitoringLanguageSettingActivity extends AppCompatActivity {

    private Toolbar mToolBar;
    private ListView mListView;
    private ActionBar actionBar;
    private String selectedLanguage;
    private String[] languageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitoring_language_setting_activity);
        Helper.changeNotificatonBarColor(this, Color.BLACK);
        initView();
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolbar);
        mListView = findViewById(R.id.list_view);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setSupportActionBar(mToolBar);
        mToolBar.setBackgroundColor(getResources().getColor(R.color.black));
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.monitoring_language));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_left_new);
        drawable.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        // With no stored value, the English string is lowercased. The row match below ignores
        // case, so the English row is still marked.
        if (!CommanStoredPreferences.checkForPreferences(getApplicationContext(),
                getResources().getString(R.string.monitoring_language_key))) {
            selectedLanguage = getResources().getString(R.string.english).toLowerCase();
        } else {
            selectedLanguage = CommanStoredPreferences.getSentenceStringPref(getApplicationContext(),
                    getResources().getString(R.string.monitoring_language_key));
        }

        if (getIntent().hasExtra("blast_page")) {
            languageList = getResources().getStringArray(R.array.LANGUAGE_LIST_BLAST);
            actionBar.setTitle("Language Selection");
        } else {
            languageList = getResources().getStringArray(R.array.LANGUAGE_LIST);
            actionBar.setTitle(getResources().getString(R.string.monitoring_language));
        }

        final ArrayList<HashMap<String, Object>> languageArrayList = new ArrayList<>();

        // Each row is a map holding the language text, plus the checked flag set to true for the
        // saved language. The next loop adds false to every other row, so each row has a boolean
        // for the radio button.
        for (String language : languageList) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("language", language);
            if (language.equalsIgnoreCase(selectedLanguage))
                hashMap.put(getResources().getString(R.string.checked), true);

            languageArrayList.add(hashMap);
        }

        for (HashMap<String, Object> hashMap : languageArrayList) {
            if (!hashMap.containsKey(getResources().getString(R.string.checked)))
                hashMap.put(getResources().getString(R.string.checked), false);
        }

        // Maps the "language" key to the text view and "checked" to the radio button. The view
        // binder returns false, so SimpleAdapter's default binding fills both views.
        final SimpleAdapter adapter = new SimpleAdapter(this, languageArrayList,
                R.layout.language_item, new String[]{"language", "checked"}, new int[]{R.id.txt_language, R.id.radioOption});
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object o, String s) {
                return false;
            }
        });
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RadioButton mRadioButton = view.findViewById(R.id.radioOption);
                // Tapping a row that is not checked clears every flag, marks this row and redraws
                // the list. Tapping the row already checked skips the redraw, but both cases still
                // save and close.
                if (!mRadioButton.isChecked()) {
                    for (HashMap<String, Object> stringBooleanHashMap : languageArrayList) {
                        stringBooleanHashMap.put(getResources().getString(R.string.checked), false);
                    }
                    languageArrayList.get(position).put(getResources().getString(R.string.checked), true);
                    adapter.notifyDataSetChanged();
                }
                // Saves the name exactly as it appears in the array, not lowercased. The next
                // visit still marks it because the match ignores case.
                CommanStoredPreferences.setSentenceStringPref(getApplicationContext(),
                        getResources().getString(R.string.monitoring_language_key), languageList[position]);
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
    }
}
