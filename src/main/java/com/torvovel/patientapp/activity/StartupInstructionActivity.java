/*
 * Shows a two-page instruction pager built from FragmentStartup and FragmentStartup2 and keeps two
 * indicator buttons in step with the selected page. onCreate records this class name under the
 * "classname" preference, registers the activity as its own page-change listener, then sets the
 * adapter. onPageSelected passes the position to btnAction, which moves the highlighted background
 * between btn1 and btn2.
 */
package com.torvovel.patientapp.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;

public class StartupInstructionActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{

	private Button btn1,btn2;
	public static ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_startup_instruction);

		// Stores the fully qualified name of this activity under the "classname" key.
		CommanStoredPreferences.setSentenceStringPref(getApplicationContext(), "classname", StartupInstructionActivity.class.getName());

		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.addOnPageChangeListener(this);
		mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));	
	}
	
	class MyPagerAdapter extends FragmentPagerAdapter {
		// number of fragments
		private final int PAGE_NUMBER = 2;

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 gives FragmentStartup and 1 gives FragmentStartup2; FragmentPagerAdapter
			// keeps fragments it has built and calls this only for pages it does not yet hold.
			switch (position) {
			case 0: {
				return new FragmentStartup();
			}
			case 1: {
				return new FragmentStartup2();
			}
			}
			return null;
		}

		@Override
		public int getCount() {
			return PAGE_NUMBER;
		}
	}
	
	private void btnAction(int i){
		// The selected page's button gets circular_bg_splash and the other gets circular_bg; any
		// other position leaves both unchanged.
		switch (i) {
		case 0:
			btn1.setBackgroundResource(R.drawable.circular_bg_splash);
			btn2.setBackgroundResource(R.drawable.circular_bg);
			break;
		case 1:
			btn1.setBackgroundResource(R.drawable.circular_bg);
			btn2.setBackgroundResource(R.drawable.circular_bg_splash);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		btnAction(position);
		
	}

	@Override
	public void onBackPressed() {
		// Back is routed through Helper.doubleTapExit rather than the default finish.
		Helper.doubleTapExit(StartupInstructionActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mPager != null && mPager == findViewById(R.id.pager)) {
			mPager = null;
		}
	}
}
