/*
 * Shows a fixed list of duration options on a black-themed screen and lets the user pick exactly
 * one before moving on. The DurationAdapter subclass built in onCreate handles taps by unchecking
 * the previous row, checking the new one and enabling Next. Next forwards the incoming extras plus
 * the chosen model to HealthRADARComplaintListActivity for a result. When that screen reports
 * success, this one also returns RESULT_OK and closes.
 */
package com.torvovel.patientapp.newdashboardui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.DurationListModel;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.util.ArrayList;

public class DurationActivity extends AppCompatActivity {
    private RelativeLayout rl_action_bar_containor;
    private TextView tv_title;
    DurationAdapter durationAdapter;
    RecyclerView recycler_duration;
    PtMobAppointmentVO ptMobAppointmentVO;
    ArrayList<DurationListModel> durationModelData = new ArrayList<>();
    Activity mActivity;
    TextView txt_next, txt_cancel;
    private ImageView iv_action_back;
    private CardView myCardView;
    private DurationListModel durationListModel;

    /**
     * Builds a fresh list each call, and every option starts unchecked, so nothing is preselected
     * and Next stays disabled until a tap.
     */
    private ArrayList<DurationListModel> getMyData() {
        ArrayList<DurationListModel> placeList = new ArrayList<>();

        DurationListModel placeModel = new DurationListModel(1, "1 Week", false);
        placeList.add(placeModel);
        placeModel = new DurationListModel(2, "2 Weeks", false);
        placeList.add(placeModel);
        placeModel = new DurationListModel(3, "6 Weeks", false);
        placeList.add(placeModel);
        placeModel = new DurationListModel(4, "12 Weeks", false);
        placeList.add(placeModel);
        placeModel = new DurationListModel(5, "52 Weeks", false);
        placeList.add(placeModel);
        return placeList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_duration);
        Helper.changeNotificatonBarColor(
                mActivity,
                Color.BLACK);
        rl_action_bar_containor = findViewById(R.id.rl_action_bar_containor);
        tv_title = findViewById(R.id.tv_title);
        myCardView = findViewById(R.id.myCardView);
        myCardView.setVisibility(View.GONE);
        rl_action_bar_containor.setBackgroundColor(mActivity.getResources().getColor(R.color.black));
        tv_title.setText(mActivity.getResources().getString(R.string.healthRADAR_duration));
        iv_action_back = findViewById(R.id.iv_action_back);
        iv_action_back.setVisibility(View.VISIBLE);
        iv_action_back.setClickable(true);
        iv_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Clearing before adding keeps the list at exactly the options from getMyData, even if the
        // list already held items.
        durationModelData.clear();
        // Empty placeholder only; Next is disabled until a row is tapped, so the button never
        // sends this placeholder.
        durationListModel = new DurationListModel();
        durationModelData.addAll(getMyData());
        recycler_duration = findViewById(R.id.recycler_duration);
        txt_cancel = findViewById(R.id.txt_cancel);
        txt_next = findViewById(R.id.txt_next);
        txt_next.setEnabled(false);
        recycler_duration.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is abstract, so this anonymous subclass decides what a tap does; the adapter
        // supplies the last checked row it bound as oldPositionId.
        durationAdapter = new DurationAdapter(mActivity, durationModelData) {
            @Override
            public void itemClick(int oldPositionId, int position, int id, boolean check) {
                // single selection: uncheck the previously selected item
                if (oldPositionId == position) return;
                // Tracing two taps: the first tap on row 0 arrives with oldPositionId -1, so
                // nothing is unchecked; a later tap on row 2 arrives with 0, so row 0 is unchecked
                // and redrawn before row 2 is checked.
                if (oldPositionId != -1) {
                    durationModelData.get(oldPositionId).setChecked(false);
                    durationAdapter.notifyItemChanged(oldPositionId);
                }
                txt_next.setEnabled(true);
                // Holds the same object as the list entry, so the setChecked(true) on the next
                // line also shows in the model that is later sent on.
                durationListModel = durationModelData.get(position);
                durationModelData.get(position).setChecked(true);
                // Redrawing only the changed rows makes the adapter rebind row position, which
                // records it as its new oldPosition for the next tap.
                durationAdapter.notifyItemChanged(position);
            }
        };
        recycler_duration.setAdapter(durationAdapter);
        txt_cancel.setOnClickListener(view -> finish());
        txt_next.setOnClickListener(view -> {
            // Reuses the extras this screen was launched with, so anything the caller passed
            // travels on with the chosen duration; the launching intent must carry extras for
            // putSerializable to have a Bundle to write into.
            Bundle extras = getIntent().getExtras();
            extras.putSerializable("radar_duration", durationListModel);
            Intent intent = new Intent(mActivity, HealthRADARComplaintListActivity.class);
            intent.putExtras(extras);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The request code 10001 must match the check in onActivityResult, or the success
            // result will not close this screen.
            startActivityForResult(intent, 10001);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the complaint list, leaves this screen
        // open so a different duration can be picked.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            Intent i = new Intent();
            setResult(RESULT_OK, i);
            finish();
        }
    }
}
