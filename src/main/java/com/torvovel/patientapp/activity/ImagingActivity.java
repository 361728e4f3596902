/*
 * Hosts two swipeable tabs in a ViewPager linked to a SlidingTabLayout. Clinic uploads are shown
 * by PatientCaseSheetFragment and the patient's own uploads by PatientSelfUploadImageFragment. The
 * activity is the case-sheet fragment's item listener and opens ShowFullImagePagerActivity with
 * whatever bundle the fragment passes. The hardware menu key is swallowed and the home arrow
 * closes the screen.
 */
package com.torvovel.patientapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.tabs.SlidingTabLayout;

public class ImagingActivity extends AppCompatActivity implements
		ViewPager.OnPageChangeListener, PatientCaseSheetFragment.OnNewsItemSelectedListener {

	/**
	 * These fields hold whichever fragment instances getItem created last, and each call
	 * overwrites them.
	 */
	private Fragment multimediaFgm, selfUploadFgm;
	private ViewPager mPager;
	private SlidingTabLayout mTabs;
	private int selectedTab;
	private final int NOOFTABS = 2;
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imaging_tab_layout);

		toolbar = (Toolbar) findViewById(R.id.app_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Imaging");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mTabs = (SlidingTabLayout) findViewById(R.id.tabs);
		mTabs.setCustomTabView(R.layout.custom_tab_view, R.id.tabText);
		mTabs.setDistributeEvenly(true);
		mTabs.setSelectedIndicatorColors(Color.WHITE);
		mPager = (ViewPager) findViewById(R.id.pager);
		// The page-change callbacks below are empty, so registering this listener has no effect
		// yet.
		mPager.addOnPageChangeListener(this);
		mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

		// Tabs are linked only after the adapter is set, and the first tab, clinic uploads, is
		// shown on open.
		mTabs.setViewPager(mPager);
		mPager.setCurrentItem(0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The home arrow finishes the activity, and the item is still passed to the superclass.
		if (itemId == android.R.id.home) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// Returning true consumes the menu key so the system does not act on it.
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * This is a FragmentPagerAdapter, here we have java logic to set which
	 * fragment has to set when user selects particular tab.
	 */
	class MyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Title order must match the positions in getItem and the count in NOOFTABS: index 0 is
		 * clinic uploads and index 1 is the patient's uploads.
		 */
		String tabs[] = { "Clinic Upload", "My Upload" };

		/**
		 * This is initializing constructor of MyPagerAdapter
		 */
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * This method return the title of the tab according to the position.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			return tabs[position];
		}

		/**
		 * This method return the fragment for the every position in the View
		 * Pager.
		 */
		@Override
		public Fragment getItem(int position) {
			// A position other than 0 or 1 returns null, which getCount prevents by reporting
			// exactly two pages.
			Fragment frgment = null;
			switch (position) {
			case 0:
				multimediaFgm = new PatientCaseSheetFragment();
				frgment = multimediaFgm;
				break;

			case 1:
				selfUploadFgm = new PatientSelfUploadImageFragment();
				frgment = selfUploadFgm;
				break;

			}
			return frgment;
		}

		/*
		 * This method return the no. of pages to show in the view pager
		 */
		@Override
		public int getCount() {
			return NOOFTABS;
		}

	}

	@Override
	public void onPageScrollStateChanged(int p1) {
	}

	@Override
	public void onPageScrolled(int p1, float p2, int p3) {
	}

	@Override
	public void onPageSelected(int p1) {

	}

	@Override
	public void onNewsItemPicked(Bundle bundle) {
		// The bundle from the fragment is forwarded unchanged, so the keys it holds are whatever
		// the full-image screen expects.
		Intent intent = new Intent(ImagingActivity.this,
				ShowFullImagePagerActivity.class);
		intent.putExtras(bundle);
		Log.e("full image", "full image");
		startActivity(intent);

	}
}
