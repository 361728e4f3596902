/*
 * Hosts the new dashboard screen: it sets up a black custom header with a tinted back arrow, then
 * puts a DashboardFragment into fragment_container under the tag "dashboard", passing the launch
 * intent's extras as arguments. Both the back arrow and the system back button go to a
 * dashBoardBackButton callback registered through setCallBack. Activity results are forwarded to
 * the DashboardFragment shown under that tag.
 */
package com.torvovel.patientapp.newdashboardui;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.Helper;

public class Dashboard extends AppCompatActivity implements View.OnClickListener {

    TextView tv_title,tvHealthRadarTime,tvHealthRadarTitle;
    LinearLayout llHealthRadarHeader;
    ImageView roundedimage, menu_home_icon;

    RelativeLayout rv_parent_actionbar;

    ImageView iv_action_back;
    CardView myCardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_new);

        Helper.changeNotificatonBarColor(this, getColor(R.color.black));


        // Hides the platform action bar when one exists; the header shown is the
        // rv_parent_actionbar layout.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        getInitViews();
        dashboard = new DashboardFragment();
        replaceFragments(dashboard.getClass(), "dashboard", getIntent().getExtras());
    }

    /**
     * Looks up the header views, hides the profile image, home icon, card and plain title, and
     * shows the HealthRADAR header instead. The back arrow is tinted with default_tab_text_color
     * and wired to onClick.
     */
    private void getInitViews() {
        iv_action_back = (ImageView) findViewById(R.id.iv_action_back);
        roundedimage = (ImageView) findViewById(R.id.roundedimage);
        roundedimage.setVisibility(View.GONE);
        menu_home_icon = (ImageView) findViewById(R.id.menu_home_icon);
        menu_home_icon.setVisibility(View.GONE);

        myCardView = (CardView) findViewById(R.id.myCardView);
        myCardView.setVisibility(View.GONE);


        tv_title = (TextView) findViewById(R.id.tv_title);
        tvHealthRadarTitle = findViewById(R.id.tvHealthRadarTitle);
        tvHealthRadarTime = findViewById(R.id.tvHealthRadarTime);
        llHealthRadarHeader = findViewById(R.id.llHealthRadarHeader);

        tv_title.setVisibility(View.GONE);
        llHealthRadarHeader.setVisibility(View.VISIBLE);
        tv_title.setTextColor(getResources().getColor(R.color.default_tab_text_color));

        rv_parent_actionbar = (RelativeLayout) findViewById(R.id.rv_parent_actionbar);
        rv_parent_actionbar.setBackgroundColor(getResources().getColor(R.color.black));

        Drawable mutableDrawable = getResources().getDrawable(R.drawable.arrow_left_new);
        mutableDrawable.setColorFilter(getResources().getColor(R.color.default_tab_text_color), PorterDuff.Mode.SRC_ATOP);
        iv_action_back.setImageDrawable(mutableDrawable);
        iv_action_back.setOnClickListener(this);
    }


    private DashboardFragment dashboard = null;

    /**
     * If a fragment with this tag exists, it gets the new arguments and is detached and
     * re-attached so its view is rebuilt. Otherwise a back stack entry with that tag is popped if
     * present. Only when neither exists is a new instance created by reflection and put into
     * fragment_container.
     */
    public void replaceFragments(java.lang.Class fragmentClass, String tag, Bundle bundle) {

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (fragment != null) {
            // reuse the existing fragment with the new arguments
            fragment.setArguments(bundle);
            fragmentTransaction.detach(fragment);
            fragmentTransaction.attach(fragment);
            fragmentTransaction.commit();
        } else if (!fm.popBackStackImmediate(tag, 0)) {
            try {
                fragment = (Fragment) fragmentClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, tag).commit();
        }
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        // setCallBack must have run before the arrow is tapped, because mDashBoardBackButton is
        // only assigned there.
        if (id == R.id.iv_action_back) {
            mDashBoardBackButton.onDashBoardBackButtonClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the fragment receives them.
        dashboard = (DashboardFragment) getSupportFragmentManager().findFragmentByTag("dashboard");
        if(dashboard != null)
        dashboard.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Callback for the back arrow; the registered handler decides what back does.
     */
    public interface dashBoardBackButton {
        void onDashBoardBackButtonClick();
    }

    dashBoardBackButton mDashBoardBackButton;

    public void setCallBack(dashBoardBackButton mDashBoardBackButton) {
        this.mDashBoardBackButton = mDashBoardBackButton;
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same click path as the header arrow, so the default finish
        // never runs here.
        iv_action_back.performClick();
    }
}
