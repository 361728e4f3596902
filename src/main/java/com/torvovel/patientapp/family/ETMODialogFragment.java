/*
 * "Contact us" dialog of the doctor search, payment and payment web screens: shows the support
 * number and e-mail that SupportActivity stores (support_contact, support_email) and opens the
 * dialler or an e-mail about the patient passed as "data" when one is tapped.
 */
package com.torvovel.patientapp.family;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.utils.CommanStoredPreferences;

/**
 * Contact dialog; its view comes from dialog_etmo_contact, and the contact details are read when
 * the view is built.
 */
public class ETMODialogFragment extends DialogFragment {

    /**
     * Set by the one-argument constructor; when the framework has recreated the fragment through
     * the empty constructor it is null until onViewCreated fills it.
     */
    private Activity mActivity;

    /**
     * An empty public constructor lets the framework recreate the dialog after a configuration
     * change.
     */
    public ETMODialogFragment() {
    }

    public ETMODialogFragment(Activity activity) {
        this.mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_etmo_contact, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mActivity == null) {
            mActivity = requireActivity();
        }
        // The "data" argument is optional; without it the e-mail opens with no subject.
        PatientEntity patientEntity = getArguments() == null ? null : (PatientEntity) getArguments().getSerializable("data");
        String contact = CommanStoredPreferences.getSentenceStringPref(mActivity, "support_contact");
        String email = CommanStoredPreferences.getSentenceStringPref(mActivity, "support_email");
        TextView tvContact = view.findViewById(R.id.tv_etmo_contact);
        TextView tvEmail = view.findViewById(R.id.tv_etmo_email);
        tvContact.setText(contact);
        tvEmail.setText(email);
        // A tap handler is set only when a value is stored, so an empty number or address shows
        // blank and does nothing.
        if (!TextUtils.isEmpty(contact)) {
            // ACTION_DIAL only opens the dialler with the number filled in and places no call, so
            // no call permission is needed.
            tvContact.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact))));
        }
        if (!TextUtils.isEmpty(email)) {
            tvEmail.setOnClickListener(v -> {
                // A mailto: URI with ACTION_SENDTO limits the choice to e-mail apps; the subject
                // reads as the first name followed by the Torvovel ID in brackets.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                if (patientEntity != null) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, patientEntity.getFirstName() + " (" + patientEntity.getTorvovelID() + ")");
                }
                startActivity(intent);
            });
        }
        view.findViewById(R.id.tv_etmo_close).setOnClickListener(v -> dismiss());
    }
}
