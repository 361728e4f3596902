/*
 * Shows a workout picker screen where the user ticks workouts and returns the chosen ones to the
 * calling activity. Ids of workouts already chosen arrive in the "work_list" extra and are kept in
 * idCollection, which is the single record of the current choice shared by every list on the
 * screen. initView loads the full workout list into a grid and marks the pre-chosen entries. Tab
 * clicks go through onClick, which moves the underline and then calls setDataForAdapter to rebuild
 * workOutEntities for the active tab. Tapping Done builds the result from workOutEntitiesMain
 * filtered by idCollection.
 */
package com.torvovel.patientapp.activities;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.interfaces.DBWorkOutInterfaceImpl;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkOutListActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private ListView lv_workout_list;
    private ListView lv_cuisine;
    private RelativeLayout menu_item;

    LinearLayout tab_container;
    private RelativeLayout rl_suggested;
    private RelativeLayout rl_selected;
    private RelativeLayout rl_category;
    private ImageView iv_close;
    ImageView iv_line;
    private TextView tv_category;
    GridView gv_diet_view;
    private TextView tv_done;

    /**
     * Active tab as set by onClick: 1 is Suggested, 2 is Selected, 3 is Category; it starts at 1,
     * so a first tap on Suggested returns early without loading that list.
     */
    private int selectedTab=1;

    SessionManager session;
    HashMap<String, String> user;

    private DBWorkOutInterfaceImpl dbWorkOutInterface;

    private int categorySelectedPos = 0;

    WorkoutListAdapter workoutListAdapter;
    /**
     * List behind lv_workout_list; setDataForAdapter refills it or replaces it for each tab.
     */
    ArrayList<WorkOutEntities> workOutEntities;


    WorkoutMainListAdapter workoutMainListAdapter;

    ArrayList<Integer> intArray=new ArrayList<>();
    final String DEFAULT_CATEGORY = "General";

    /**
     * Screen width in pixels, set in initView and used to size the tab underline.
     */
    int width = 0;

    /**
     * Id of the tab view the underline last moved to; animLeftToRight compares against it so a
     * repeat tap on the same tab does not restart the animation.
     */
    private int selectedTabViewId = 0;
    /**
     * Decides whether a Category tap opens the category menu or leaves it hidden; see the
     * rl_category case in onClick.
     */
    private boolean tabSelection = false;

    /**
     * Ids of the chosen workouts, with no duplicates because every add is guarded by contains;
     * selection survives tab switches because each list re-marks its entries from here.
     */
    ArrayList<Integer> idCollection;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_out_list);

        Helper.changeNotificatonBarColor(this, Color.BLACK);

        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();

        dbWorkOutInterface = new DBWorkOutInterfaceImpl(WorkOutListActivity.this);
        workOutEntities = new ArrayList<>();
        workOutEntitiesSelected = new ArrayList<>();
        workOutEntitiesMain = new ArrayList<>();
        workOutEntitiesSuggested = new ArrayList<>();
        idCollection = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();

        // Only entries with a non-empty exercise name contribute their id, and each id is added
        // once, so duplicate entries in the passed list collapse to one.
        if (bundle!=null && bundle.containsKey("work_list")){
            ArrayList<WorkOutEntities> workOutEntities1 = (ArrayList<WorkOutEntities>) bundle.getSerializable("work_list");
            if (workOutEntities1.size()>0){
                for (WorkOutEntities object : workOutEntities1)
                {
                    if (!TextUtils.isEmpty(object.getExcercise_name())&&!idCollection.contains(object.getId())){
                        idCollection.add(object.getId());
                    }
                }
            }
        }

        initView();
        setHeader();

    }

    private void initView(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        lv_workout_list = (ListView) findViewById(R.id.lv_workout_list);
        lv_cuisine = (ListView) findViewById(R.id.lv_cuisine);

        menu_item = (RelativeLayout)findViewById(R.id.menu_item);
        rl_suggested = (RelativeLayout)findViewById(R.id.rl_suggested);
        rl_selected = (RelativeLayout)findViewById(R.id.rl_selected);
        rl_category = (RelativeLayout)findViewById(R.id.rl_category);

        iv_close=(ImageView)findViewById(R.id.iv_close);
        iv_line=(ImageView)findViewById(R.id.iv_line);
        tv_category = (TextView)findViewById(R.id.tv_category);
        tv_done = (TextView)findViewById(R.id.tv_done);
        tab_container = (LinearLayout) findViewById(R.id.rl_tab);
        gv_diet_view = (GridView)findViewById(R.id.gv_diet_view);


        // Counts the visible children of the tab row so the underline can be exactly one tab wide.
        int workout_tab_item = 0;
        for (int i = 0; i < tab_container.getChildCount(); i++)
        {
            if (tab_container.getChildAt(i).getVisibility() == View.VISIBLE)
                workout_tab_item++;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        // Width is split evenly among the visible tabs and the height is fixed at 4 px; for
        // example, three visible tabs on a 1080 px wide screen give a 360 x 4 px line placed below
        // the tab row.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((width/workout_tab_item), 4);
            lp.addRule(RelativeLayout.BELOW, tab_container.getId());

        iv_line.setLayoutParams(lp);

        rl_suggested.setOnClickListener(this);
        rl_selected.setOnClickListener(this);
        rl_category.setOnClickListener(this);
        menu_item.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_done.setOnClickListener(this);


        // The grid shows every workout from the database. These objects are also reused by the
        // Selected tab and by Done, so a flag set on them here stays visible in those places.
        workOutEntitiesMain  = dbWorkOutInterface.fetchWorkoutData();
        int selected = 0;
        for (int i = 0; i < workOutEntitiesMain.size(); i++) {
            if (idCollection.contains(workOutEntitiesMain.get(i).getId())) {
                workOutEntitiesMain.get(i).setSelected (true);
                selected = selected + 1;

                // Stops scanning once as many matches have been marked as there are collected ids;
                // for example, with ids [3, 7] the loop ends at the entry that gives the second
                // match.
                if (idCollection.size()==selected){
                    break;
                }
            }
        }



        // Category lookups in tab 3 read this label, so on this screen they always query
        // "General".
        tv_category.setText(DEFAULT_CATEGORY);
        workoutMainListAdapter = new WorkoutMainListAdapter(WorkOutListActivity.this, workOutEntitiesMain);
        gv_diet_view.setAdapter(workoutMainListAdapter);

        gv_diet_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // these workouts cannot be toggled
                if (workOutEntitiesMain.get(position).getId()==66 ||workOutEntitiesMain.get(position).getId()==19 ||workOutEntitiesMain.get(position).getId()==20){
                    return;
                }else{
                    // A tap flips the entry's flag and keeps idCollection in step with it:
                    // unselecting removes the id, selecting adds it only if it is absent.
                    if ( workOutEntitiesMain.get(position).isSelected()){
                        workOutEntitiesMain.get(position).setSelected(false);

                        if (idCollection.contains(workOutEntitiesMain.get(position).getId())) {
                            // indexOf is taken first so that remove(int) deletes by position and
                            // is not confused with removing an Integer object.
                            int index = idCollection.indexOf(workOutEntitiesMain.get(position).getId());
                            idCollection.remove(index);
                        }
                    }else{
                        workOutEntitiesMain.get(position).setSelected(true);

                        if (!idCollection.contains(workOutEntitiesMain.get(position).getId())) {
                            idCollection.add(workOutEntitiesMain.get(position).getId());

                        }

                    }

                    // Refreshes the grid so the new selection state of the tapped cell is drawn.
                    workoutMainListAdapter.notifyDataSetChanged();

                }

            }
        });

    }
    private void setHeader() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.add_activities_lbl));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    /**
     * Creates a new adapter each time, because tab 3 can swap workOutEntities for another list
     * object and the adapter has to hold the current one.
     */
    private void setAdapter(){
        workoutListAdapter = new WorkoutListAdapter(WorkOutListActivity.this, workOutEntities);
        lv_workout_list.setAdapter(workoutListAdapter);

        lv_workout_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // these workouts cannot be toggled
                if (workOutEntities.get(position).getId()==66 || workOutEntities.get(position).getId()==19 || workOutEntities.get(position).getId()==20 ){
                    return;
                }else{
                    // Same toggle rule as the grid; the result is read by id from
                    // workOutEntitiesMain, so an id toggled here is returned only if that list
                    // holds an entry with the same id.
                    if (workOutEntities.get(position).isSelected()){
                        workOutEntities.get(position).setSelected(false);

                        if (idCollection.contains(workOutEntities.get(position).getId())) {
                            int index = idCollection.indexOf(workOutEntities.get(position).getId());
                            idCollection.remove(index);
                        }
                        for (WorkOutEntities mainEntity : workOutEntitiesMain) {
                            if (mainEntity.getId() == workOutEntities.get(position).getId()) {
                                mainEntity.setSelected(false);
                            }
                        }
                        workoutMainListAdapter.notifyDataSetChanged();
                    }else{
                        workOutEntities.get(position).setSelected(true);

                        if (!idCollection.contains(workOutEntities.get(position).getId())) {
                            idCollection.add(workOutEntities.get(position).getId());

                        }

                    }

                    workoutListAdapter.notifyDataSetChanged();

                }

            }
        });

    }

    ArrayList<WorkOutEntities> workOutEntitiesSuggested;
    ArrayList<WorkOutEntities> workOutEntitiesSelected;
    ArrayList<WorkOutEntities> workOutEntitiesMain;

    /**
     * Rebuilds workOutEntities for the active tab and then rebinds the list through setAdapter;
     * entries whose id is in idCollection are marked selected in every branch.
     */
    private void setDataForAdapter(){
        if  (selectedTab==1){
            workOutEntities.clear();
            workOutEntitiesSelected.clear();

            tabSelection=true;

            // Suggested entries are created fresh on every call, so their selected flags come only
            // from idCollection and not from earlier taps on other objects.
            WorkOutEntities workOutEntities1 = new WorkOutEntities(1, "Walking", "General", 1, "");
            WorkOutEntities workOutEntities2 = new WorkOutEntities(2, "Walking - Brisk", "General", 1, "");
            WorkOutEntities workOutEntities3 = new WorkOutEntities(3, "Running", "General", 1, "");
            WorkOutEntities workOutEntities4 = new WorkOutEntities(4, "Cycling", "General", 1, "");
            WorkOutEntities workOutEntities5 = new WorkOutEntities(5, "Jogging", "General", 1, "");

            workOutEntities.add(workOutEntities1);
            workOutEntities.add(workOutEntities2);
            workOutEntities.add(workOutEntities3);
            workOutEntities.add(workOutEntities4);
            workOutEntities.add(workOutEntities5);

            if (idCollection.size()>0){
                for (int i = 0; i < workOutEntities.size(); i++) {
                    if (idCollection.contains(workOutEntities.get(i).getId())) {
                        workOutEntities.get(i).setSelected (true);
                    }
                }
            }

        }else if(selectedTab==2){
            workOutEntitiesSelected.clear();
            workOutEntities.clear();
            tabSelection=true;

            // Copies the full list, keeps only entries whose id is chosen, and then shows just
            // those. The kept objects are the same instances as in workOutEntitiesMain, so
            // toggling them changes the grid state too.
            workOutEntities.addAll(workOutEntitiesMain);
            for (int i = 0; i < workOutEntities.size(); i++) {
                if (idCollection.contains(workOutEntities.get(i).getId())) {
                    workOutEntities.get(i).setSelected (true);
                    workOutEntitiesSelected.add(workOutEntities.get(i));
                }
            }

            workOutEntities.clear();
            workOutEntities.addAll(workOutEntitiesSelected);

        }else if(selectedTab==3){
            workOutEntities.clear();
            workOutEntitiesSelected.clear();
            // Replaces the list object with the database result for the label text, which is why
            // the adapter is rebuilt afterwards instead of only being notified.
            workOutEntities = dbWorkOutInterface.fetchWorkoutDataOnCategory(tv_category.getText().toString());
            if (idCollection.size()>0){
                for (int i = 0; i < workOutEntities.size(); i++) {
                    if (idCollection.contains(workOutEntities.get(i).getId())) {
                        workOutEntities.get(i).setSelected (true);
                    }
                }
            }
        }
        setAdapter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_suggested:
                if(selectedTab==1){
                    return;
                }else{
                    selectedTab = 1;
                    tabSelection=true;
                    animLeftToRight(iv_line,view);
                    setDataForAdapter();
                }
                break;
            case R.id.rl_selected:
                if(selectedTab==2){
                    return;
                }else{
                    selectedTab = 2;
                    tabSelection=true;
                    animLeftToRight(iv_line,view);
                    setDataForAdapter();
                }
                break;

            // A tap that closes an open menu sets the flag and then clears it, so the menu stays
            // hidden. A tap right after a Suggested or Selected switch also finds the flag set,
            // clears it, and leaves the menu hidden. Any other tap opens the menu. The list is
            // reloaded in every case.
            case R.id.rl_category:
                if(selectedTab!=3){
                    selectedTab = 3;
                }
                if (menu_item.getVisibility()==View.VISIBLE){
                    menu_item.setVisibility(View.GONE);
                    tabSelection=true;
                }

                if (tabSelection==false){
                    menu_item.setVisibility(View.VISIBLE);
                }
                if (tabSelection==true){
                    tabSelection=false;
                }
                animLeftToRight(iv_line,view);
                setDataForAdapter();
                break;

            case R.id.iv_close:
                if (menu_item.getVisibility()==View.VISIBLE){
                    menu_item.setVisibility(View.GONE);
                }
                break;

            case R.id.menu_item:
                if (menu_item.getVisibility()==View.VISIBLE){
                    menu_item.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_done:
                // Entries are collected in workOutEntitiesMain order, not in the order they were
                // tapped; DATA_EXIST tells the caller whether CATEGORY_LIST is present at all.
                Bundle bundle = new Bundle();
                workOutEntitiesSelected.clear();
                if (idCollection.size()>0) {
                    for (int i = 0; i < workOutEntitiesMain.size(); i++) {
                        if (idCollection.contains(workOutEntitiesMain.get(i).getId())) {
                            workOutEntitiesSelected.add(workOutEntitiesMain.get(i));
                        }
                    }
                }
                if (workOutEntitiesSelected.size()>0){
                    bundle.putBoolean("DATA_EXIST",true);
                    bundle.putSerializable("CATEGORY_LIST",workOutEntitiesSelected);
                }else{
                    bundle.putBoolean("DATA_EXIST",false);
                }

                Intent intent = new Intent();
                intent.putExtras(bundle);
                // RESULT_OK is set only here; leaving through the home button finishes without a
                // result, so the caller gets Android's default cancelled result.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void animLeftToRight(View tImage_line, View tView)
    {
        if (this.selectedTabViewId != tView.getId())
        {
            this.selectedTabViewId = tView.getId();
        }
        else
        {
            return;
        }

        Rect tRect = locateView(tView);
        // Slides the underline horizontally to the tab's on-screen left edge over 500 ms; for
        // example, a tab at screen x 360 moves the line to translationX 360.
        ObjectAnimator lAnim = ObjectAnimator.ofFloat(tImage_line, "translationX", new float[] { tRect.left });

        lAnim.setDuration(500L);
        lAnim.start();
    }

    /**
     * Returns the view's bounds in screen coordinates, built from getLocationOnScreen plus the
     * view's width and height; it returns null for a null view.
     */
    public Rect locateView(View tView)
    {
        int[] location = new int[2];
        Rect location_rect = null;
        if (tView == null)
            return null;
        try {
            tView.getLocationOnScreen(location);
        }
        catch (NullPointerException npe) {
            return location_rect;
        }

        location_rect = new Rect();
        location_rect.left = location[0];
        location_rect.top = location[1];
        location_rect.right = (location_rect.left + tView.getWidth());
        location_rect.bottom = (location_rect.top + tView.getHeight());
        return location_rect;
    }
    /**
     * Simple list adapter that shows each string in a cuisine_item row.
     */
    public class SpinnerItemAdapter extends BaseAdapter {
        List<String> item;
        LayoutInflater inflater;

        public SpinnerItemAdapter(List<String> item) {
            this.item = item;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return item.size();
        }

        @Override
        public Object getItem(int position) {
            return item.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers cannot tell rows apart by item id and must use
            // the position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call without reusing convertView.
            View myview = inflater.inflate(R.layout.cuisine_item, null);
            TextView tv = (TextView) myview.findViewById(R.id.tv_item_name);
            tv.setText(item.get(position));

            return myview;
        }
    }
}
