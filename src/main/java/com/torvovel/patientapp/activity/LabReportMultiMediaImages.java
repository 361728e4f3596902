/*
 * Shows a grid of the images stored for one lab order, and opens a pager on the image that is
 * tapped. onCreate reads the patient and lab order ids from a MultiMediaVO in the extras, binds
 * the views, and sets up the toolbar. initVar then loads the images from DbHelper. parseBundleData
 * has to run before initVar, because the query uses those ids.
 */
package com.torvovel.patientapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.LabReportImageAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class LabReportMultiMediaImages extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private List<MultiMediaVO> multiMediaList;
    private GridView gv_images;
    private DbHelper dbHandler;
    /**
     * Filled only from the intent extras; with no extras both stay 0.
     */
    private int patientId,labOrderId;
    private  Toolbar toolbar;
    private LabReportImageAdapter labReportImageAdapter;

    public LabReportMultiMediaImages() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lab_report_multimedia_images);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            parseBundleData(bundle);
        initView();
        Helper.setActionBarUsingToolBar(this, toolbar, getResources().getString(R.string.lab_report), true);
        initVar();
    }

    private void initView() {
        gv_images = (GridView) findViewById(R.id.gv_images);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        gv_images.setOnItemClickListener(this);
    }

    private void initVar() {
        dbHandler = DbHelper.getInstance(this);
        multiMediaList = new ArrayList<>();
        multiMediaList = dbHandler.getMultimediaDataOfLabReport(labOrderId, true, patientId);
        // The adapter's own item-click callback is empty, so taps are handled by the grid's
        // listener set in initView.
        labReportImageAdapter = new LabReportImageAdapter(this, R.layout.image_adapter_for_lab_report, multiMediaList, true, false) {
            @Override
            public void onItemClick(ImageView imageView, ProgressBar progressBar, int position) {
            }
        };
        gv_images.setAdapter(labReportImageAdapter);
    }

    private void parseBundleData(Bundle bundle) {
        // Only the patient id and lab order id are taken from the serialized MultiMediaVO stored
        // under "image_list".
        MultiMediaVO multiMediaVo = (MultiMediaVO) bundle.getSerializable("image_list");
        patientId = multiMediaVo.getPatientID();
        labOrderId = multiMediaVo.getLabOrderId();
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        moveToNextScreen(position);
    }

    /**
     * Sends the tapped grid position together with the ids the grid was loaded from, under the
     * keys "image_position", "patientId" and "lab_order_id".
     */
    private void moveToNextScreen(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("image_position", position);
        bundle.putInt("patientId", patientId);
        bundle.putInt("lab_order_id",labOrderId);
        Intent intent=new Intent(this,ViewPagerForLabReport.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


}
