/*
 * Shows the profile of the named user stored in Realm (name, date of birth, height) and lets the
 * gender be changed; a change is written to Realm and sent to the hosting activity, which must be
 * an EventListener, as Event.Updated.
 */
package com.torvovel.patientapp.Bluetooth.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvovel.patientapp.Bluetooth.model.entity.UserInfo;

import io.realm.Realm;
import jp.co.ohq.ble.enumerate.OHQGender;

public class UserProfileFragment extends Fragment {

    public enum Event {
        Updated
    }

    public interface EventListener {
        void onFragmentEvent(Event event, Bundle bundle);
    }

    /**
     * Read back by onCreateView through requireArguments(), which throws if the fragment was built
     * without arguments, so instances should come from newInstance.
     */
    private static final String ARG_USER_NAME = "userName";

    /**
     * Opened in onCreateView and closed in onDestroyView, so it lives exactly as long as the view.
     * userInfo is a managed object of this instance, and the gender listener's transaction runs on
     * it, so it must stay open while the buttons can fire.
     */
    private Realm realm;

    public static UserProfileFragment newInstance(String userName) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_NAME, userName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        realm = Realm.getDefaultInstance();
        // findFirst gives null when no UserInfo has this name. In that case the empty layout below
        // is returned, and realm is still closed in onDestroyView.
        final UserInfo userInfo = realm.where(UserInfo.class)
                .equalTo("name", requireArguments().getString(ARG_USER_NAME))
                .findFirst();
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        if (userInfo == null) return layout;

        TextView details = new TextView(requireContext());
        // Three lines of text, one value each, e.g. a name, then its date of birth as stored, then
        // its height.
        details.setText(userInfo.getName() + "\n" + userInfo.getDateOfBirth() + "\n" + userInfo.getHeight());
        layout.addView(details);
        RadioGroup genders = new RadioGroup(requireContext());
        // One button per OHQGender constant, in declaration order. The constant is kept as the
        // tag, so the listener reads the gender from the tag rather than parsing the label.
        for (OHQGender gender : OHQGender.values()) {
            RadioButton button = new RadioButton(requireContext());
            button.setId(View.generateViewId());
            button.setText(gender.name());
            button.setTag(gender);
            genders.addView(button);
            // Checked after the button joins the group and before the listener is set, so the
            // initial selection neither writes to Realm nor sends Updated.
            button.setChecked(gender == userInfo.getGender());
        }
        // Realm only lets a managed object change inside a transaction, hence executeTransaction.
        // The cast throws ClassCastException if the activity is not an EventListener; the bundle
        // sent is empty.
        genders.setOnCheckedChangeListener((group, checkedId) -> {
            final OHQGender gender = (OHQGender) group.findViewById(checkedId).getTag();
            realm.executeTransaction(r -> userInfo.setGender(gender));
            ((EventListener) requireActivity()).onFragmentEvent(Event.Updated, new Bundle());
        });
        layout.addView(genders);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the getDefaultInstance call in onCreateView. Each view creation opens one
        // instance, and each destruction closes one.
        realm.close();
    }
}
