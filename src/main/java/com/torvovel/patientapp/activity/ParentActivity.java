/*
 * Base activity that hides the platform action bar so subclasses can use a custom bar from their
 * own layout. onCreate sets activity_parent as the content and hides the support bar when one
 * exists. A subclass then passes a view that holds the bar to parentInitView. That method stores
 * the widgets in protected fields for the subclass to use.
 */
package com.torvovel.patientapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.torvovel.patientapp.R;

public class ParentActivity extends AppCompatActivity {
    ActionBar actionBar;
    protected CardView myCardView;
    protected TextView tv_title;
    protected TextView menu_etmo;
    protected ImageView iv_action_back, menu_home_icon;
    protected ImageView roundedimage;
    protected RelativeLayout rl_action_bar_containor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) supportActionBar.hide();
    }

    /**
     * Every id looked up here must exist under view, or findViewById returns null and the next
     * setVisibility or setBackgroundColor call throws. The back arrow starts hidden and
     * unclickable, the home icon is removed from layout, and the bar container is painted black.
     */
    protected void parentInitView(View view) {
        iv_action_back = view.findViewById(R.id.iv_action_back);
        iv_action_back.setVisibility(View.INVISIBLE);
        iv_action_back.setClickable(false);
        roundedimage = view.findViewById(R.id.roundedimage);

        menu_home_icon = view.findViewById(R.id.menu_home_icon);
        menu_home_icon.setVisibility(View.GONE);

        tv_title = view.findViewById(R.id.tv_title);
        menu_etmo = view.findViewById(R.id.menu_etmo);
        myCardView = view.findViewById(R.id.myCardView);
        rl_action_bar_containor = view.findViewById(R.id.rl_action_bar_containor);
        rl_action_bar_containor.setBackgroundColor(getResources().getColor(R.color.black));
    }


}
