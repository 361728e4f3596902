/*
 * First page of the startup instruction pager; its Next button scrolls the pager to page 1.
 */
package com.torvovel.patientapp.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.torvovel.patientapp.R;

public class FragmentStartup extends Fragment {
	Button btnNext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
        // A null container means the fragment is not being added to a view hierarchy, so no view
        // is built.
        if (container == null) {
			return null;
		} else {
			View scheduleView = inflater.inflate(R.layout.fragment_startup1, container, false);
			btnNext=(Button)scheduleView.findViewById(R.id.btnNext);
			btnNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses the static StartupInstructionActivity.mPager, so that field must be set
                    // before this button is tapped.
                    StartupInstructionActivity.mPager.setCurrentItem(1, true);
                }
            });
			view = scheduleView;
		}
		return view;
	}
}
