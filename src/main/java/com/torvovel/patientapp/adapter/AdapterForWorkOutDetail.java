/*
 * Lists one row per key of a map from a time label to workout entries. Each row shows the label,
 * the calories burned and a comma-separated summary of time per exercise. The key order is copied
 * once in the constructor and drives position lookup in getItem and getView. getView builds each
 * row and leaves the numbers to calculatedBurnCalorie, which calls reduceCalorie with the weight
 * given at construction.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activities.WorkOutEntities;
import com.torvovel.patientapp.interfaces.DBWorkOutInterfaceImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdapterForWorkOutDetail extends BaseAdapter {

    Context context;
    Map<String, List<WorkOutEntities>> workOutData;
    /**
     * Snapshot of the map's key iteration order, taken at construction; position N means the Nth
     * key. The map must not gain or lose keys while in use, or getCount and keys disagree.
     */
    ArrayList<String> keys;
    LayoutInflater layoutInflater;
    DBWorkOutInterfaceImpl dbWorkOutInterface;
    /**
     * Body weight passed to reduceCalorie for every entry.
     */
    int weight;


    public AdapterForWorkOutDetail(Context context, Map<String, List<WorkOutEntities>> workOutData, int weight) {
        this.context = context;
        this.workOutData = workOutData;
        this.weight = weight;
        keys = new ArrayList<String>();

        for (String key : workOutData.keySet()) {
            keys.add(key);
        }

        layoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        dbWorkOutInterface = new DBWorkOutInterfaceImpl(context);

    }

    @Override
    public int getCount() {
        return workOutData.size();
    }

    @Override
    public Object getItem(int position) {
        return workOutData.get(keys.get(position));
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = layoutInflater.inflate(R.layout.workout_detail_item, null);
        TextView tvTime = (TextView) rowView.findViewById(R.id.tv_time);
        TextView tvActivityDetail = (TextView) rowView.findViewById(R.id.tv_activity_detail);
        TextView tvBurnActivity = (TextView) rowView.findViewById(R.id.tv_burn_activity1);

        tvActivityDetail.setVerticalScrollBarEnabled(true);
        tvActivityDetail.setMovementMethod(new ScrollingMovementMethod());
        // Lets the detail text scroll even though it sits inside a scrolling parent.
        tvActivityDetail.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                boolean isScroll = false;
                TextView tv = (TextView) v;
                // Total height of all text lines; when it exceeds the view's height, the text
                // overflows.
                int lineHeight = tv.getLineHeight() * tv.getLineCount();
                int layoutHeight = v.getHeight();
                if (lineHeight > layoutHeight) {
                    isScroll = true;
                }
                // Only a drag over overflowing text tells the parent not to intercept, so the
                // TextView keeps the gesture; any other event hands control back. Returning false
                // leaves normal touch handling, including ScrollingMovementMethod, in place.
                if (event.getAction() == MotionEvent.ACTION_MOVE && isScroll) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        List<WorkOutEntities> data = workOutData.get(keys.get(position));
        tvTime.setText(keys.get(position));
        calculatedBurnCalorie(data, tvBurnActivity, tvActivityDetail);
        return rowView;
    }


    /**
     * Calories are summed after each reduceCalorie result is truncated to int, so fractions are
     * dropped per entry: 2.7 and 3.6 give 2 + 3 = 5, not 6.
     */
    private void calculatedBurnCalorie(List<WorkOutEntities> list, TextView tvBurnCalorie, TextView tvActivityDetail) {
        int burnCalorie = 0;
        LinkedHashMap<String, Integer> mapList = new LinkedHashMap<String, Integer>();
        String activityDetail = "";
        if (list.size() > 0) {
            for (WorkOutEntities entites : list) {
                // Entries without an exercise name add neither calories nor text. getMets must
                // hold a parseable float, or parseFloat throws.
                if (!TextUtils.isEmpty(entites.getExcercise_name())) {
                    burnCalorie += (int) dbWorkOutInterface.reduceCalorie(Float.parseFloat(entites.getMets()), weight, entites.getWorkOutTime());
                    // Repeated names merge: Walk 10, Run 5, Walk 5 becomes Walk 15 and Run 5, kept
                    // in first-seen order by the LinkedHashMap.
                    if (mapList.containsKey(entites.getExcercise_name())) {
                        int val = mapList.get(entites.getExcercise_name());
                        val = val + entites.getWorkOutTime();
                        mapList.put(entites.getExcercise_name(), val);
                    } else {
                        mapList.put(entites.getExcercise_name(), entites.getWorkOutTime());
                    }
                }
            }
        }
        if (mapList.size() > 0) {
            for (String exc_name : mapList.keySet()) {
                // Exercises whose total time is zero or less still count toward calories but are
                // left out of the text.
                if (mapList.get(exc_name) > 0) {
                    activityDetail += exc_name + " " + mapList.get(exc_name) + ", ";
                }
            }
        }
        tvBurnCalorie.setText("" + burnCalorie);
        // Each part ends in ", "; trim drops the final space and substring drops the final comma,
        // giving "Walk 15, Run 5". An empty list shows "0" calories and blank detail.
        tvActivityDetail.setText(activityDetail.length() > 0 ? activityDetail.trim().substring(0, activityDetail.trim().length() - 1) : "");
    }

}
