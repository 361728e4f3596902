/*
 * Second startup page, whose Continue button is handled by a ButtonListner built from
 * getActivity().
 */
package com.torvovel.patientapp.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.utils.ButtonListner;

public class FragmentStartup2 extends Fragment {
	Button btnContinue;
    int text=1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
        // With a null container the fragment has no parent to inflate into, so it returns no view.
        if (container == null) {
			return null;
		} else {
			View scheduleView = inflater.inflate(R.layout.fragment_startup2, container, false);
			btnContinue = (Button) scheduleView.findViewById(R.id.btnContinue);
			btnContinue.setOnClickListener(new ButtonListner(getActivity()));
			view = scheduleView;
		}
		return view;
	}
}
