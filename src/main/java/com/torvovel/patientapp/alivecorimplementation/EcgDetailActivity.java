/*
 * Shows one ECG recording handed over by the launching screen: the rhythm strip, the recording
 * time, the evaluation finding and the patient name. onCreate binds the views, attaches the click
 * listeners and then fills the views, so the fields from initView exist before anything uses them.
 * The send and new-reading buttons return RESULT_OK with an extra that tells the caller which one
 * was pressed. The back icon finishes without setting a result.
 */
package com.torvovel.patientapp.alivecorimplementation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdabex.api.EvdaBexEcg;
import com.evdabex.api.FilterType;
import com.evdabex.view.RhythmStripView;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.Helper;

import java.util.Date;

public class EcgDetailActivity extends AppCompatActivity implements View.OnClickListener
{
    RhythmStripView recording_detail_strip;
    TextView recording_detail_date;
    TextView recording_detail_finding_txt;
    View recording_detail_finding_indicator;
    /**
     * Read from the "item_id" extra. If that extra is absent it stays null, and the strip, date
     * and finding keep their layout defaults.
     */
    private EvdaBexEcg mItem;
    Activity mActivity;
    Bundle bundle;
    ImageView imBackIcon;
    TextView tvUserName,tvSendBtn,tvNewReadingBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.torvovel.patientapp.R.layout.activity_ecg_detail);
        mActivity = this;

        //To Change color of status bar icon
        Helper.changeNotificatonBarColor(EcgDetailActivity.this, getResources().getColor(com.torvovel.patientapp.R.color.black));

        // Must run first, because both onClickListeners and getData dereference the view fields it
        // assigns.
        initView();
        onClickListeners();
        getData();
    }

    private void initView()
    {
        imBackIcon=(ImageView)findViewById(com.torvovel.patientapp.R.id.imBackIcon);
        tvUserName=(TextView)findViewById(com.torvovel.patientapp.R.id.tvUserName);



        tvSendBtn=(TextView)findViewById(com.torvovel.patientapp.R.id.tvSendBtn);
        tvNewReadingBtn=(TextView)findViewById(com.torvovel.patientapp.R.id.tvNewReadingBtn);

        recording_detail_strip = (RhythmStripView) findViewById(com.torvovel.patientapp.R.id.recording_detail_strip);
        recording_detail_finding_txt = (TextView) findViewById(R.id.recording_detail_finding_txt);
        recording_detail_date = (TextView) findViewById(R.id.recording_detail_date);
        recording_detail_finding_indicator = findViewById(R.id.recording_detail_finding_indicator);

    }

    /**
     * Expects the launching intent to carry extras. An ECG record is looked up under "item_id" and
     * a plain string under "patient_name".
     */
    private void getData()
    {
        bundle = this.getIntent().getExtras();
        if (bundle.containsKey("item_id")) {
            mItem = (EvdaBexEcg) bundle.getSerializable("item_id");
        }
        if (mItem != null)
        {
            // The filter and orientation are set before the record is attached, so the strip is
            // drawn with the enhanced filter and without inversion.
            recording_detail_strip.setFilterType(FilterType.ENHANCED);
            recording_detail_strip.setInverted(false);
            recording_detail_strip.setEcgRecord(mItem);

            // The millisecond timestamp is shown through Date.toString, which uses the device's
            // default time zone and a fixed, non-localized pattern.
            recording_detail_date.setText(new Date(mItem.getRecordedAtMs()).toString());

            // A recording can lack an evaluation. In that case the finding text and the indicator
            // colour are left untouched.
            if(mItem.getEcgEvaluation() != null) {
                recording_detail_finding_txt.setText(mItem.getEcgEvaluation().getAlgorithmResultText());
                // The value from getResultColor is used as a drawable or colour resource id, not
                // as a raw colour.
                recording_detail_finding_indicator.setBackgroundResource(mItem.getEcgEvaluation().getResultColor());
            }
        }
        // Set whether or not a recording was found. A missing extra leaves the name empty.
        tvUserName.setText(getIntent().getStringExtra("patient_name"));
    }

    private void onClickListeners()
    {
        imBackIcon.setOnClickListener(this);
        tvSendBtn.setOnClickListener(this);
        tvNewReadingBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // The caller can tell this choice apart from a new reading only by the presence of the
            // "Send" extra, since both finish with RESULT_OK.
            case R.id.tvSendBtn:
                Intent returnIntent = new Intent();
                returnIntent.putExtra("Send","Send");
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
                break;
            // Marks the result with a "New" extra, asking the caller to start another reading.
            case R.id.tvNewReadingBtn:
                Intent returnIntent1 = new Intent();
                returnIntent1.putExtra("New","New");
                setResult(Activity.RESULT_OK,returnIntent1);
                finish();
                break;
            // Finishes without calling setResult, so the caller receives the default
            // RESULT_CANCELED with no data.
            case R.id.imBackIcon:
                finish();
                break;
        }
    }
}
