/*
 * Shows and edits the height and weight unit preferences. onCreate seeds defaults and then
 * displays the stored values: Feet for height, and for weight lbs when the stored country is
 * United States, otherwise kg. Tapping either row opens SelectionScreenActivity with the current
 * value, a title and a string-array resource. The title that comes back decides which label and
 * which preference get updated.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.CommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class ChangeUnitActivity extends AppCompatActivity implements View.OnClickListener {
    Activity mActivity;
    private Toolbar toolbar;
    TextView heightUnit,weightUnit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_unit_layout);
        mActivity = ChangeUnitActivity.this;
        Helper.changeNotificatonBarColor(ChangeUnitActivity.this, Color.BLACK);
        toolbar = (Toolbar)findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.unit_change));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(mActivity.getResources().getColor(R.color.black));
        toolbar.setNavigationIcon(R.drawable.arrow_left_new);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Defaults are written before the labels below read them, so on first launch the labels
        // show the seeded units.
        if (TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(ChangeUnitActivity.this,"Height"))){
            CommanStoredPreferences.setSentenceStringPref(getApplicationContext(),"Height","Feet");
        }
        if (TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(ChangeUnitActivity.this,"Weight"))){
            // The weight default depends on the isCountryName preference, compared
            // case-insensitively, so "united states" also selects lbs.
            if (CommanStoredPreferences.getSentenceStringPref(ChangeUnitActivity.this,"isCountryName").equalsIgnoreCase("United States")){
                CommanStoredPreferences.setSentenceStringPref(getApplicationContext(),"Weight","lbs");
            }else{
                CommanStoredPreferences.setSentenceStringPref(getApplicationContext(),"Weight","kg");
            }
        }

        ((RelativeLayout) findViewById(R.id.heightLayout)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.weightLayout)).setOnClickListener(this);
        // The whole row and the unit text both open the same selection screen.
        heightUnit=(TextView)findViewById(R.id.heightUnit);
        heightUnit.setText(CommanStoredPreferences.getSentenceStringPref(ChangeUnitActivity.this,"Height"));
        heightUnit.setOnClickListener(this);
        weightUnit=(TextView)findViewById(R.id.weightUnit);
        weightUnit.setText(CommanStoredPreferences.getSentenceStringPref(ChangeUnitActivity.this,"Weight"));

        weightUnit.setOnClickListener(this);
    }
    /**
     * Packs the arguments positionally as [current value, title, checkbox flag, array resource
     * id]. The launch intent is built through CommonCodeUtils, with this list under the
     * "SelectedOptions" key.
     */
    private Intent openListSelectionActivity(String selectedName, String title, boolean isCheckBoxVisible, Integer dataArray) {
        List arrayList = new ArrayList<>();
        arrayList.add(selectedName);
        arrayList.add(title);
        arrayList.add(isCheckBoxVisible);
        arrayList.add(dataArray);
        return CommonCodeUtils
                .onButtonsClickAction(null, ChangeUnitActivity.this, SelectionScreenActivity.class,
                        "SelectedOptions",
                        arrayList);
    }
    @Override
    public void onClick(View view) {
        Intent intent = null;
        int requestcode = 0;
        switch (view.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.heightLayout:
            case R.id.heightUnit:
                // Height and weight share request code 35, so onActivityResult tells them apart by
                // the returned title instead.
                requestcode = 35;
                intent = openListSelectionActivity(heightUnit.getText().toString(), getResources().getString(R.string.height), false, R.array.height_array);
                break;
            case R.id.weightLayout:
            case R.id.weightUnit:
                requestcode = 35;
                intent = openListSelectionActivity(weightUnit.getText().toString(), getResources().getString(R.string.weight), false, R.array.weight_array);
                break;

        }
        // A tap on any id not handled above leaves intent null and requestcode 0, so nothing is
        // launched.
        if (intent != null && requestcode != 0)
            startActivityForResult(intent, requestcode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // The result list is read as [title, chosen value]. For example, a title equal to the
            // R.string.height text updates the height label and saves the chosen value under
            // "Height".
            List<String> selectedOptions = (List<String>) data.getExtras().getSerializable("SelectedOptions");
            if ((selectedOptions != null) && (selectedOptions.size() > 0)) {
                String title = selectedOptions.get(0);
                String tvName = selectedOptions.get(1);
                if (title.equals(getResources().getString(R.string.height))) {
                    heightUnit.setText(tvName);
                    CommanStoredPreferences.setSentenceStringPref(getApplicationContext(),"Height",tvName);
                } else if ((title.equals(getResources().getString(R.string.weight)))){
                    weightUnit.setText(tvName);
                    CommanStoredPreferences.setSentenceStringPref(getApplicationContext(),"Weight",tvName);
                }
            }
        }
    }

}
