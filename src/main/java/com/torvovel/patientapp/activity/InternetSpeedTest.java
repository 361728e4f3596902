/*
 * Plays a progress animation on a SeekArc when the test button is pressed. A CountDownTimer ticks
 * every 120 ms for 18 seconds and raises the arc by one on each tick. About 18000 / 120 = 150
 * ticks, plus the step in onFinish, take the arc to roughly 150. The arc is disabled so users
 * cannot drag it, and its listener shows "Wait..." for any progress value other than 150.
 */
package com.torvovel.patientapp.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.SeekArc;

public class InternetSpeedTest extends AppCompatActivity {

    private Toolbar toolbar;
    private Button mTestSpeed;
    private SeekArc mSeekArc;
    private TextView mSeekArcProgress;
    /**
     * Shared by the timer callbacks and the click handler; reset to 0 on each press.
     */
    int progress = 0;

    /**
     * Created with the activity and reused for every run; start() runs it again from the full 18
     * seconds.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(18000,120) {
        @Override
        public void onTick(long millisUntilFinished) {
            System.out.println("millisUntilFinished -----------"+millisUntilFinished);
            progress++;
            System.out.println("Progress -----------"+progress);
            mSeekArc.setProgress(progress);
        }

        @Override
        public void onFinish() {
            progress++;
            mSeekArc.setProgress(progress);
            mCountDownTimer.cancel();
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internet_speed_test);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // get a reference to the action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.internet_speed_test));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mSeekArc = (SeekArc) findViewById(R.id.seekArc);
        mSeekArcProgress = (TextView) findViewById(R.id.seekArcProgress);
        mTestSpeed = (Button) findViewById(R.id.testSpeed);

        mSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {

            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {

            }

            @Override
            public void onProgressChanged(SeekArc seekArc, int progress,  boolean fromUser) {
                // At exactly 150 the text is left as it was; no other code here writes this view.
                if(progress != 150)
                    mSeekArcProgress.setText("Wait...");
            }
        });

        mSeekArc.setClickable(false);
        mSeekArc.setEnabled(false);

        mTestSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting before start lets a second press restart the arc from zero.
                progress=0;
                mSeekArc.invalidate();
                mSeekArc.setProgress(progress);
                mCountDownTimer.cancel();
                mCountDownTimer.start();
            }
        });


    }

    @Override
    protected void onDestroy() {
        mCountDownTimer.cancel();
        super.onDestroy();
    }


}
