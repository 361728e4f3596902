/*
 * Menu fragment whose tiles open other screens of the app. onAttach binds the host, which must
 * implement BrowseFragmentInterface and be a PatientLandingTabActivity, and hands this fragment to
 * it once. onCreateView wires every tile to one shared click handler. Most tiles drop their
 * listener when tapped and restore it three seconds later, so repeated taps are swallowed while
 * the next screen opens.
 */
package com.torvovel.patientapp.landingpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ActivityAddDoctorForWebCheckIn;
import com.torvovel.patientapp.activity.HelpMessage;
import com.torvovel.patientapp.activity.LabReportActivity;
import com.torvovel.patientapp.activity.PatientLandingTabActivity;
import com.torvovel.patientapp.appointment.BookAppointmentActivity;
import com.torvovel.patientapp.activity.SettingScreenActivity;
import com.torvovel.patientapp.newlandingpage.FragmentMyDoctors;

public class BrowseFragment extends Fragment {
    Activity activity;
    public TextView tv_help;
    public RelativeLayout rl_my_doctor, rl_lab, rl_settings, rl_lifestyle_goal;
    public RelativeLayout rl_opd_checkin, rl_online_consult;
    private Boolean exit = false;

    /**
     * Implemented by the host so that it receives a reference to this fragment when the fragment
     * is attached.
     */
    public interface BrowseFragmentInterface{
        void browseFragmentCallback(Fragment fragment);
    }

    BrowseFragmentInterface browseFragmentInterface;

    @Override
    public void onAttach(Context context) {
        // The cast requires an Activity context; any other context throws ClassCastException here.
        activity= (Activity) context;

        // The callback fires only on the first attach of this instance; later attaches keep the
        // reference stored the first time.
        if(browseFragmentInterface == null) {
            browseFragmentInterface = (BrowseFragmentInterface) context;
            browseFragmentInterface.browseFragmentCallback(this);
        }

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_browse,container,false);

        rl_my_doctor=(RelativeLayout)view.findViewById(R.id.rl_my_doctor);
        rl_lifestyle_goal=(RelativeLayout)view.findViewById(R.id.rl_lifestyle_goal);
        rl_lab=(RelativeLayout)view.findViewById(R.id.rl_lab);
        rl_settings=(RelativeLayout)view.findViewById(R.id.rl_settings);
        rl_opd_checkin=view.findViewById(R.id.rl_opd_checkin);
        rl_online_consult=view.findViewById(R.id.rl_online_consult);
        tv_help=(TextView) view.findViewById(R.id.tv_help);

        rl_my_doctor.setOnClickListener(new onClickEvent());
        rl_lifestyle_goal.setOnClickListener(new onClickEvent());
        rl_lab.setOnClickListener(new onClickEvent());
        rl_settings.setOnClickListener(new onClickEvent());
        tv_help.setOnClickListener(new onClickEvent());
        rl_opd_checkin.setOnClickListener(new onClickEvent());

        // This tile gets a listener but is then hidden, so it can't be tapped in this layout.
        rl_online_consult.setOnClickListener(new onClickEvent());
        rl_online_consult.setVisibility(View.GONE);

        return view;
    }

    /**
     * One handler for all tiles that dispatches on the clicked view's id; a new instance is
     * created wherever a listener is restored.
     */
    private class onClickEvent implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch(view.getId()){
                case  R.id.rl_my_doctor:
                    // Removing the listener first means a second tap within the next three seconds
                    // does nothing, so only one fragment is loaded.
                    view.setOnClickListener(null);
                    // Shown inside the host activity rather than as a new activity: the host first
                    // hides its toolbar, then loads the fragment under the tag "mydoctor
                    // fragment".
                    Fragment fragment=new FragmentMyDoctors();
                    ((PatientLandingTabActivity)activity).hideToolBar(getContext());
                    ((PatientLandingTabActivity)activity).loadFragmentByTagName(fragment,"mydoctor fragment");
                    // After 3000 ms the Handler, bound to the main thread where onClick runs,
                    // installs a fresh listener so the tile responds again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setOnClickListener(new onClickEvent());
                        }
                    }, 3000);
                    break;
                // No tap guard on this tile: the listener stays in place while the activity
                // starts.
                case R.id.rl_opd_checkin:
                    Intent opdCheckinIntent = new Intent(getActivity(), ActivityAddDoctorForWebCheckIn.class);
                    // The target activity reads these extras: backstatus and forTriaging are true,
                    // and cn carries this fragment's fully qualified class name.
                    opdCheckinIntent.putExtra("backstatus", true);
                    opdCheckinIntent.putExtra("cn", BrowseFragment.class.getName());
                    opdCheckinIntent.putExtra("forTriaging", true);
                    startActivity(opdCheckinIntent);
                    break;
                case R.id.rl_online_consult:
                    startActivity(new Intent(getActivity(), BookAppointmentActivity.class));
                    break;
                case R.id.rl_lifestyle_goal:
                    // Same three-second tap guard as the doctor tile, here around starting
                    // BmiAndTarget.
                    view.setOnClickListener(null);
                    Intent intent1=new Intent(activity,BmiAndTarget.class);
                    startActivity(intent1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setOnClickListener(new onClickEvent());
                        }
                    }, 3000);
                    break;
                // The lab, settings and help tiles each repeat this guard around launching their
                // activity.
                case R.id.rl_lab:
                    view.setOnClickListener(null);
                    Intent intent=new Intent(activity,LabReportActivity.class);
                    startActivity(intent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setOnClickListener(new onClickEvent());
                        }
                    }, 3000);
                    break;
                case R.id.rl_settings:
                    view.setOnClickListener(null);
                    Intent intent2=new Intent(activity, SettingScreenActivity.class);
                    startActivity(intent2);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setOnClickListener(new onClickEvent());
                        }
                    }, 3000);
                    break;
                case R.id.tv_help:
                    view.setOnClickListener(null);
                    Intent intent3=new Intent(activity,HelpMessage.class);
                    startActivity(intent3);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setOnClickListener(new onClickEvent());
                        }
                    }, 3000);
                    break;
            }
        }
    }
}
