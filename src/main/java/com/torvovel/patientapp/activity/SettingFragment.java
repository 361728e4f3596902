/*
 * Shows the settings menu as a list and opens a screen for the tapped entry. onCreateView inflates
 * the layout, loads the entry labels from the MENU_FRAGMENT_LIST array and attaches a
 * ClickListener. The listener looks up the tapped label by position and compares it with string
 * resources to choose an activity, and some entries also pass flags in the intent. After each tap
 * it removes itself and reattaches a new instance 500 ms later.
 */
package com.torvovel.patientapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.landingpage.BmiAndTarget;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.Helper;

public class SettingFragment extends Fragment {
    ListView listView;
    ConnectionDetector cd;
    String internetNotAvailable;
    private String[] values;
    boolean isInternetPresent = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no inflater there is no view to build, so the fragment returns null and shows
        // nothing.
        if (inflater == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.setting_fragment, container, false);
        cd = new ConnectionDetector(getActivity());
        listView = (ListView) rootView.findViewById(R.id.listView1);
        internetNotAvailable = getResources().getString(R.string.internet_not_available);
        // These labels are indexed by the tapped row position, so the list's rows must appear in
        // the same order as this array.
        values = getResources().getStringArray(R.array.MENU_FRAGMENT_LIST);
        listView.setOnItemClickListener(new ClickListener());
        // Declares that this fragment adds items to the options menu, so the host activity
        // includes it when building the menu.
        this.setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Opens HelpMessage only when Helper reports a working connection; otherwise it shows the
     * user_help_msg text in a long toast.
     */
    public void onClick() {
        if (Helper.checkInternetConnectivity(getActivity())) {
            startActivity(new Intent(getActivity(), HelpMessage.class));
        } else {
            String user_help_msg = getResources().getString(R.string.user_help_msg);
            Toast.makeText(getActivity(), user_help_msg, Toast.LENGTH_LONG).show();
        }

    }

    public void openAboutActivity() {
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }

    /**
     * Builds a plain-text send intent with two recipients, a subject and a body. createChooser
     * makes the system ask the user which app sends it.
     */
    public void sendFeedbackEmail() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"user1@mail.example", "user2@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Torvovel Mobile Feedback");
        intent.putExtra(Intent.EXTRA_TEXT, "This test email to feedback@mail.example");
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Send mail..."));
    }

    /**
     * Picks the target screen by text, not position, so reordering the array keeps each label tied
     * to its screen. A label that matches no resource opens nothing but still starts the pause
     * below.
     */
    private class ClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            // A position past the end of values throws ArrayIndexOutOfBoundsException.
            String item = values[position];
            if (TextUtils.equals(item, getResources().getString(R.string.sharing_code))) {
                startActivity(new Intent(getActivity().getApplicationContext(), AccountActivity.class));
            } else if (TextUtils.equals(item, getResources().getString(R.string.notification))) {
                startActivity(new Intent(getActivity(), NotificationSetting.class));
            } else if (TextUtils.equals(item, getResources().getString(R.string.contact_us))) {
                onClick();
            } else if (TextUtils.equals(item, getResources().getString(R.string.about))) {
                openAboutActivity();
            } else if (TextUtils.equals(item, getResources().getString(R.string.app_lock))) {
                // The bundle gives AppLockScreen this fragment's class name under
                // redirect_classname.
                Bundle bundle = new Bundle();
                bundle.putString("redirect_classname", SettingFragment.class.getName());
                Intent appLockIntent = new Intent(getActivity(), AppLockScreen.class);
                appLockIntent.putExtras(bundle);
                startActivity(appLockIntent);
            } else if (TextUtils.equals(item, getResources().getString(R.string.profile))) {
                Intent intent = new Intent(getActivity(), PatientProfileActivity.class);
                startActivity(intent);
            } else if (TextUtils.equals(item, getResources().getString(R.string.sharing))) {
                Intent intent = new Intent(getActivity(), SharingActivity.class);
                startActivity(intent);
            } else if (TextUtils.equals(item, getResources().getString(R.string.monitoring_language))) {
                Intent intent = new Intent(getActivity(), MonitoringLanguageSettingActivity.class);
                // The setting extra is true when the language screen is opened from this menu.
                intent.putExtra("setting", true);
                startActivity(intent);
            } else if (TextUtils.equals(item, getResources().getString(R.string.manage_doctor))) {
                Intent intent = new Intent(getActivity(), ManageDoctorSettingActivity.class);
                startActivity(intent);
            } else if (TextUtils.equals(item, getResources().getString(R.string.diet_setting))) {
                Intent intent = new Intent(getActivity(), BmiAndTarget.class);
                startActivity(intent);
            } else if (TextUtils.equals(item, getResources().getString(R.string.passcode))) {
                final Bundle bundle = new Bundle();
                // The SETTING flag set to true tells PassCodeActivity it was opened from settings.
                bundle.putBoolean("SETTING", true);
                Intent loginPasscodeIntent = new Intent(getActivity(), PassCodeActivity.class);
                loginPasscodeIntent.putExtras(bundle);
                startActivity(loginPasscodeIntent);
            } else if (item.equals(getResources().getString(R.string.unit_change))) {
                Intent unitChange = new Intent(getActivity(), ChangeUnitActivity.class);
                startActivity(unitChange);
            } else if (item.equals(getResources().getString(R.string.help_how_to_use))) {
                Intent intent = new Intent(getActivity(), ActivityHelp.class);
                startActivity(intent);
            }
            // Ignore further taps briefly to avoid opening a screen twice
            listView.setOnItemClickListener(null);
            // new Handler() binds to the looper of the calling thread, which is the main thread
            // for list clicks. So the listener is restored on the UI thread, and taps in the 500
            // ms before that are dropped.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setOnItemClickListener(new SettingFragment.ClickListener());
                }
            }, 500);
        }
    }
}
