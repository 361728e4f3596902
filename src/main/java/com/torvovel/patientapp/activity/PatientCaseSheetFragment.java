/*
 * The images the patient's doctors uploaded (clinic uploads), as a grid, in a fragment: the page of
 * the images screens (ImagingActivity, RecordsTabImagingActivity) and of SharingActivity. A tap
 * hands the host a bundle for the full-image pager (the list, the tapped index); in sharing mode
 * (a "sharing" argument) a tap checks or unchecks the image and hands the host the whole list.
 * The grid reloads from the database on resume and when new images arrive
 * (FetchPatientImages broadcast); pull-to-refresh asks the sync adapter for the multimedia
 * module.
 */
package com.torvovel.patientapp.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.TorvovelImageAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

public class PatientCaseSheetFragment extends Fragment {

    /** The host that opens the full-image pager with the bundle of a tapped image. */
    public interface OnNewsItemSelectedListener {
        void onNewsItemPicked(Bundle bundle);
    }

    /** The sharing host that keeps the doctor uploads with their checked state. */
    public interface onDoctorUploadListListener {
        void onDoctorUploadListUpdated(ArrayList<MultiMediaVO> doctorUploadList);
    }

    /**
     * Each listener stays null if the host does not implement its interface; a tap then only
     * toggles in sharing mode, or does nothing otherwise.
     */
    private OnNewsItemSelectedListener newsItemSelectedListener;
    private onDoctorUploadListListener doctorUploadListListener;
    /**
     * Replaced on each load; a grid position indexes straight into it.
     */
    private ArrayList<MultiMediaVO> imageArry = new ArrayList<MultiMediaVO>();
    private TorvovelImageAdapter adapter;
    private GridView dataList;
    private boolean sharingMultimedia;
    private DbHelper db;
    private HashMap<String, String> user;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnNewsItemSelectedListener) {
            newsItemSelectedListener = (OnNewsItemSelectedListener) context;
        }
        if (context instanceof onDoctorUploadListListener) {
            doctorUploadListListener = (onDoctorUploadListListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.patient_casesheet_images, container, false);
        // Only the presence of the "sharing" key counts; its value is ignored.
        sharingMultimedia = getArguments() != null && getArguments().containsKey("sharing");
        db = DbHelper.getInstance(getActivity());
        // The session details are read once per view and reused in onResume for the patient ID.
        user = new SessionManager(getActivity().getApplicationContext()).getUserDetails();
        ((TextView) v.findViewById(R.id.patDetailsTxt)).setText(user.get("PtName"));
        dataList = (GridView) v.findViewById(R.id.list);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sharingMultimedia) {
                    // The checked flag is flipped on the record itself, so the list handed to the
                    // host carries the new state.
                    MultiMediaVO multiMediaVO = imageArry.get(position);
                    multiMediaVO.setChecked(!multiMediaVO.isChecked());
                    if (doctorUploadListListener != null) {
                        doctorUploadListListener.onDoctorUploadListUpdated(imageArry);
                    }
                    // The grid is redrawn so the tile shows its new check state.
                    adapter.notifyDataSetChanged();
                } else if (newsItemSelectedListener != null) {
                    // The pager gets the records without their thumbnail bytes.
                    ArrayList<MultiMediaVO> fullImageArry = new ArrayList<MultiMediaVO>();
                    for (MultiMediaVO multiMediaVO : imageArry) {
                        multiMediaVO.setThumbNailImageInByteFormat(null);
                        fullImageArry.add(multiMediaVO);
                    }
                    Bundle bundle = new Bundle();
                    // For example, a tap on the third tile sends imageArrayIndex 2 along with the
                    // whole list, an empty imagePath and startFullImage.
                    bundle.putString("imagePath", "");
                    bundle.putSerializable("imageArray", fullImageArry);
                    bundle.putInt("imageArrayIndex", position);
                    bundle.putBoolean("startFullImage", ConstantDef.TRUE_CONSTANT);
                    newsItemSelectedListener.onNewsItemPicked(bundle);
                }
            }
        });
        final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.ptr_layout_for_patient_visit);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped after 5000 ms whether or not the sync has finished;
                // images that arrive later reach the grid through the broadcast receiver.
                requestMultimediaSync();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 5000);
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // currentPatientID is set from the session before showPatientImages queries by it; a
        // missing or non-numeric PtID makes parseInt throw.
        GlobalConfig.currentPatientID = Integer.parseInt(user.get("PtID"));
        // The receiver is registered here and unregistered in onPause, so each resume has exactly
        // one matching pause. RECEIVER_NOT_EXPORTED limits it to broadcasts sent by this app.
        ContextCompat.registerReceiver(getActivity(), receiver,
                new IntentFilter("com.torvovel.EvMob.FetchPatientImages.CUSTOM_INTENT"), ContextCompat.RECEIVER_NOT_EXPORTED);
        showPatientImages();
    }

    @Override
    public void onPause() {
        getActivity().unregisterReceiver(receiver);
        super.onPause();
    }

    private void showPatientImages() {
        // Only images that carry the doctor-upload flag for the current patient are loaded.
        imageArry = new ArrayList<MultiMediaVO>(db.getPatientAllImages(GlobalConfig.currentPatientID,
                ConstantDef.IMAGE_UPLOADED_BY_DOCTOR_FLAG));
        // Each load gets a new adapter, told whether the grid is in sharing mode.
        adapter = new TorvovelImageAdapter(getActivity(), R.layout.evolkoimageadapter_list, imageArry);
        adapter.setSharingMultimedia(sharingMultimedia);
        dataList.setAdapter(adapter);
        // In sharing mode the host gets the list on every load, so its copy matches the records
        // the grid now shows.
        if (sharingMultimedia && doctorUploadListListener != null) {
            doctorUploadListListener.onDoctorUploadListUpdated(imageArry);
        }
    }

    private void requestMultimediaSync() {
        // Without an account of the sync type, no sync is requested and the pull only shows the
        // spinner.
        Account[] accounts = AccountManager.get(getActivity()).getAccountsByType("com.torvovel.patientapp.services.sync");
        if (accounts.length == 0) return;
        Bundle b = new Bundle();
        // "force" and "expedited" are the keys of ContentResolver's force and expedited sync
        // extras. The other extras tell the sync adapter which patient and module to sync.
        b.putBoolean("force", true);
        b.putBoolean("expedited", true);
        b.putInt("patientID", GlobalConfig.currentPatientID);
        b.putString("module", "MultiMedia");
        b.putString("syncType", "SyncRequested");
        // Only the first account found is synced.
        ContentResolver.requestSync(accounts[0], "com.torvovel.patientapp.data.provider", b);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives once the fragment is no longer added is ignored, so the
            // reload never runs without a host activity.
            if (isAdded()) showPatientImages();
        }
    };
}
