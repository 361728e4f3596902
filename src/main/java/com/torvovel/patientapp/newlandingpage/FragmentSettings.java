/*
 * Shows the settings menu as a ListView and opens the matching screen when a row is tapped.
 * onAttach casts the host Activity to SettingFragmentInterface and passes this fragment back to
 * it, and onCreateView picks a menu list and icon set from the stored "isCorporatePatient"
 * preference. Taps are matched by their label text against string resources; some targets need
 * network access, help goes through a network check and the language screen is started for a
 * result on the host Activity. Each tap detaches the list's click listener for 500 ms to absorb
 * repeated taps, and onResume sets the host's title bar.
 */
package com.torvovel.patientapp.newlandingpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activities.QRCodeScannerActivity;
import com.torvovel.patientapp.activity.AboutActivity;
import com.torvovel.patientapp.activity.AccountActivity;
import com.torvovel.patientapp.activity.ActivityHelp;
import com.torvovel.patientapp.activity.ActivityPaymentHistory;
import com.torvovel.patientapp.activity.AppLockScreen;
import com.torvovel.patientapp.activity.ChangeAppLanguage;
import com.torvovel.patientapp.activity.ChangeUnitActivity;
import com.torvovel.patientapp.activity.HelpMessage;
import com.torvovel.patientapp.activity.ManageDoctorSettingActivity;
import com.torvovel.patientapp.activity.MonitoringLanguageSettingActivity;
import com.torvovel.patientapp.activity.NotificationSetting;
import com.torvovel.patientapp.activity.PassCodeActivity;
import com.torvovel.patientapp.activity.PatientProfileActivity;
import com.torvovel.patientapp.activity.SharingActivity;
import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.adapter.SettingFragmentAdapter;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

/**
 * The host Activity must implement SettingFragmentInterface and contain the tv_title, roundedimage
 * and myCardView views used in onResume.
 */
public class FragmentSettings extends Fragment
{

    ListView listView;
    private String[] values;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent = false;
    String internetNotAvailable;
    /**
     * Request code for the language screen; its result is delivered to the host Activity because
     * that Activity starts it.
     */
    private final int REQUESTCODE = 121;
    SettingFragmentInterface settingFragmentInterface;

    public FragmentSettings ( )
    {
    }

    @Override
    public void onCreate ( @Nullable Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach ( @NonNull Context context )
    {
        super.onAttach(context);
        // The callback is wired only once per fragment instance; a host that does not implement
        // the interface causes a ClassCastException here.
        if (settingFragmentInterface == null)
        {
            settingFragmentInterface = (SettingFragmentInterface) context;
            settingFragmentInterface.settingFragmentCallback(this);
        }
    }

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        connectionDetector = new ConnectionDetector(getActivity());
        listView = (ListView) view.findViewById(R.id.listView1);

        internetNotAvailable = getResources().getString(R.string.internet_not_available);

        // Menu labels and icons are passed to the adapter side by side and line up by index, so
        // each list needs exactly one icon per label.
        values = getResources().getStringArray(R.array.MENU_FRAGMENT_LIST);
        int[] imgid = {
                R.drawable.user,
                R.drawable.icon_notification,
                R.drawable.language_grey,
                R.drawable.passcode,
                R.drawable.add_doctor_grey,
                R.drawable.icon_about,
                R.drawable.ic_payment,
                R.drawable.language_grey,
                R.drawable.icon_lock_outline_grey,
                R.drawable.icon_about,
                R.drawable.icon_contactus};

        SessionManager sessionManager = new SessionManager(getActivity());
        String patientPrefrence = sessionManager.getPreferanceValue("isCorporatePatient");


        // A stored value of "1" selects the corporate menu, whose icon set has one fewer entry and
        // no passcode icon; a non-numeric stored value makes parseInt throw, and an empty or
        // missing one keeps the default menu.
        if (!TextUtils.isEmpty(patientPrefrence) && Integer.parseInt(patientPrefrence) == 1)
        {
            values = getResources().getStringArray(R.array.MENU_FRAGMENT_LIST2);
            imgid = new int[] {
                    R.drawable.user,
                    R.drawable.icon_notification,
                    R.drawable.language_grey,
                    R.drawable.add_doctor_grey,
                    R.drawable.icon_about,
                    R.drawable.ic_payment,
                    R.drawable.language_grey,
                    R.drawable.icon_lock_outline_grey,
                    R.drawable.icon_about,
                    R.drawable.icon_contactus};
            listView.setAdapter(new SettingFragmentAdapter(getActivity(), values, imgid));
        }
        else
        {
            listView.setAdapter(new SettingFragmentAdapter(getActivity(), values, imgid));
        }
        listView.setOnItemClickListener(new ClickListener());
        setHasOptionsMenu(true);


        return view;
    }


    /**
     * Does nothing when Helper.isNetAvail reports no network, so the help screen opens only while
     * online.
     */
    public void onClick ( )
    {
        if (Helper.isNetAvail(getActivity()))
        {
            Intent helpIntent = new Intent(getActivity(), HelpMessage.class);
            startActivity(helpIntent);
        }
    }

    private void goToNextActivity ( Class className )
    {
        Intent intent = new Intent(getActivity(), className);
        // CLEAR_TOP with SINGLE_TOP brings back an existing instance of the target, and clears
        // screens above it, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle b = new Bundle();
        // Targets are matched by simple class name; the passcode and diet screens get SETTING in a
        // Bundle, while the monitoring-language screen gets a lowercase "setting" extra.
        if (className.getSimpleName().equalsIgnoreCase(PassCodeActivity.class.getSimpleName()))
        {
            b.putBoolean("SETTING", true);
            intent.putExtras(b);
        }
        else if (className.getSimpleName().equalsIgnoreCase(MonitoringLanguageSettingActivity.class.getSimpleName()))
        {
            intent.putExtra("setting", true);
        }
        else if (className.getSimpleName().equalsIgnoreCase(SwipeCardLayout.class.getSimpleName()))
        {
            b.putBoolean("SETTING", true);
            b.putSerializable("remote_consultation_doc", setAnyDataForDefaultPay());


            intent.putExtras(b);
        }
        startActivity(intent);

    }

    /**
     * Builds the fixed self-monitoring appointment that the diet screen receives serialized:
     * clinic id 2010, doctor id 1, fee 100 and every remote, in-person, payment and triage flag
     * set to 1.
     */
    private PtMobAppointmentVO setAnyDataForDefaultPay ( )
    {
        PtMobAppointmentVO ptMobAppointmentVO = new PtMobAppointmentVO();
        ptMobAppointmentVO.setApptPhysio("Self Monitoring");
        ptMobAppointmentVO.setApptClinic("Sample Clinic");
        ptMobAppointmentVO.setApptClinicId(2010);
        ptMobAppointmentVO.setApptDocId((Integer) 1);
        ptMobAppointmentVO.setClinicOrgId((Integer) 2010);
        ptMobAppointmentVO.setFess(100);
        ptMobAppointmentVO.setCityName("Lucknow");
        ptMobAppointmentVO.setStateName("UP");
        ptMobAppointmentVO.setCountryName("Lucknow");
        ptMobAppointmentVO.setDrSpecialty("ALL");
        ptMobAppointmentVO.setSpecialityId(1);
        ptMobAppointmentVO.setRemoteConsultationFlag(1);
        ptMobAppointmentVO.setInPersonAppointment(1);
        ptMobAppointmentVO.setRemoteConsultationPayment(1);
        ptMobAppointmentVO.setClinicLocation("Lucknow");
        ptMobAppointmentVO.setAskForTriaging(1);
        return ptMobAppointmentVO;
    }

    private class ClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick ( AdapterView<?> adapterView, View view, int position, long l )
        {
            // The clicked row is identified by its label text, so a label in values that matches
            // none of the strings below leaves className null and opens nothing.
            String clickItem = values[position];

            Class className = null;

            if (TextUtils.equals(clickItem, getResources().getString(R.string.sharing_code)))
                className = AccountActivity.class;
            else if (TextUtils.equals(clickItem, getResources().getString(R.string.notification)))
                className = NotificationSetting.class;
            else if (TextUtils.equals(clickItem, getResources().getString(R.string.contact_us)))
                className = HelpMessage.class;
            else if (TextUtils.equals(clickItem, getResources().getString(R.string.about)))
                className = AboutActivity.class;
            else if (TextUtils.equals(clickItem, getResources().getString(R.string.app_lock)))
                className = AppLockScreen.class;
            else if (TextUtils.equals(clickItem, getResources().getString(R.string.profile)))
                className = PatientProfileActivity.class;
            else if (TextUtils.equals(clickItem, getResources().getString(R.string.sharing)))
                className = SharingActivity.class;
            else if (TextUtils.equals(clickItem, getResources().getString(R.string.monitoring_language)))
                className = MonitoringLanguageSettingActivity.class;
            else if (TextUtils.equals(clickItem, getResources().getString(R.string.manage_doctor)))
            {
                // Manage doctor, passcode and payment history open only while the network is
                // available; offline, the tap does nothing.
                if (Helper.isNetAvail(getActivity()))
                    className = ManageDoctorSettingActivity.class;
            }
            else if (TextUtils.equals(clickItem, getResources().getString(R.string.diet_setting)))
                className = SwipeCardLayout.class;

            else if (TextUtils.equals(clickItem, getResources().getString(R.string.passcode)))
            {
                if (Helper.isNetAvail(getActivity()))
                {
                    className = PassCodeActivity.class;
                }
            }
            else if (clickItem.equals(getResources().getString(R.string.unit_change)))
            {
                className = ChangeUnitActivity.class;
            }
            else if (clickItem.equals(getResources().getString(R.string.help_how_to_use)))
            {
                className = ActivityHelp.class;
            }
            else if (clickItem.equals(getResources().getString(R.string.payment_history)))
            {
                if (Helper.isNetAvail(getActivity()))
                    className = ActivityPaymentHistory.class;
            }
            else if (TextUtils.equals(clickItem,getResources().getString(R.string.qr_scan)))
                className = QRCodeScannerActivity.class;
            else if (TextUtils.equals(clickItem,getResources().getString(R.string.select_app_language)))
                className = ChangeAppLanguage.class;

            if (className != null)
            {
                // Help and language bypass goToNextActivity, so they get neither the CLEAR_TOP
                // flags nor any extras.
                if (className.getSimpleName().equalsIgnoreCase(HelpMessage.class.getSimpleName()))
                    onClick();
                else if (className.getSimpleName().equalsIgnoreCase(ChangeAppLanguage.class.getSimpleName()))
                    navigateToChangeLanguage();
                else
                    goToNextActivity(className);

            }

            // The listener is removed and a fresh one attached after 500 ms, so a double tap
            // cannot open the same screen twice.
            listView.setOnItemClickListener(null);
            new android.os.Handler().postDelayed(new Runnable()
            {
                @Override
                public void run ( )
                {
                    listView.setOnItemClickListener(new ClickListener());
                }
            }, 500);
        }
    }


    public void openAboutActivity ( )
    {
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }

    @Override
    public void onResume ( )
    {
        super.onResume();
        // Skipped when the fragment is detached; otherwise the three host views must exist, or
        // these calls fail with a NullPointerException.
        if (getActivity() != null)
        {
            TextView textView = (TextView) getActivity().findViewById(R.id.tv_title);
            ImageView ivBack = (ImageView) getActivity().findViewById(R.id.roundedimage);
            CardView myCartView = (CardView) getActivity().findViewById(R.id.myCardView);
            textView.setText(getActivity().getString(R.string.settings));
            ivBack.setVisibility(View.GONE);
            myCartView.setVisibility(View.GONE);
        }
    }

    private void navigateToChangeLanguage ( )
    {
        Intent intent = new Intent(getActivity(), ChangeAppLanguage.class);
        // Started from the Activity, not the fragment, so only the Activity's onActivityResult
        // sees REQUESTCODE.
        getActivity().startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * Lets the host Activity keep a reference to this fragment, handed over in onAttach.
     */
    public interface SettingFragmentInterface
    {
        void settingFragmentCallback ( Fragment fragment );
    }

}
