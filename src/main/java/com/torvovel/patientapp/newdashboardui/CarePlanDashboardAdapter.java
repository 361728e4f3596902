/*
 * Binds each MonitoringEntity to a card in three parts. The item name is tinted with a colour from
 * title_color_array, the frequency code becomes a label through the map from EMRHashMapUtils, and
 * the categoryItemNames fill a nested vertical list through CarePlanDashboardSubItemAdapter.
 * getItemCount reports one row more than the list holds. The guard in onBindViewHolder hides the
 * views of that last row.
 */
package com.torvovel.patientapp.newdashboardui;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.EMRHashMapUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CarePlanDashboardAdapter extends RecyclerView.Adapter<CarePlanDashboardAdapter.MyViewHolder> {

    /**
     * One cursor over the colour array is shared by all bindings. It only moves when an entity
     * without a colour is bound.
     */
    int colorIndex = -1;
    int[] color;
    /**
     * Maps frequency codes to display labels; it is built once per adapter.
     */
    private LinkedHashMap<String, String> frequencyMap = null;

    ArrayList<MonitoringEntity> drPtSelfMonitorings;
    Context context;

    public CarePlanDashboardAdapter(Context mContext, ArrayList<MonitoringEntity> carePlanList) {
        this.context = mContext;
        this.drPtSelfMonitorings = carePlanList;
        color = context.getResources().getIntArray(R.array.title_color_array);
        EMRHashMapUtils objMapUtils = new EMRHashMapUtils();
        frequencyMap = objMapUtils.createFrequencyMap();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.care_plan_dashboard_view_item, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The extra trailing position fails this check, so its views are hidden.
        if (position < drPtSelfMonitorings.size()) {

            if (drPtSelfMonitorings.size() > 0) {
                holder.tvFrequency.setVisibility(View.VISIBLE);
                holder.dashItemRl.setVisibility(View.VISIBLE);
                MonitoringEntity list = drPtSelfMonitorings.get(position);
                // -1 marks an entity with no colour yet. The chosen colour is stored on the
                // entity, so rebinding the same row keeps its tint. Example with three colours:
                // successive new entities take indexes 0, 1 and 2. Then colorIndex is reset to -1
                // and the next one takes 0 again.
                if (list.getColor() == -1) {
                    if (colorIndex == color.length - 1) {
                        colorIndex = -1;
                    }
                    int num = ++colorIndex;
                    list.setColor(color[num]);
                }

                // An empty frequency or a code that is not in the map hides the label.
                if (!TextUtils.isEmpty(list.getFrequency())) {
                    holder.tvFrequency.setVisibility(View.VISIBLE);
                    if (frequencyMap.containsKey(list.getFrequency())) {
                        holder.tvFrequency.setVisibility(View.VISIBLE);
                        holder.tvFrequency.setText(frequencyMap.get(list.getFrequency()));
                    } else {
                        holder.tvFrequency.setVisibility(View.GONE);
                    }
                } else {
                    holder.tvFrequency.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(list.getItemName())) {
                    holder.tv_title.setVisibility(View.VISIBLE);
                    holder.tv_title.setText(list.getItemName());
                    holder.tv_title.setTextColor(list.getColor());
                } else {
                    holder.tv_title.setVisibility(View.GONE);
                    holder.dashItemRl.setVisibility(View.GONE);
                }

                // A new sub-adapter and layout manager are made on each bind, so a recycled holder
                // always shows the current entity's sub-items.
                if (list.getCategoryItemNames() != null && list.getCategoryItemNames().size() > 0) {
                    holder.rv_sub_item.setVisibility(View.VISIBLE);
                    CarePlanDashboardSubItemAdapter subItemAdapter = new CarePlanDashboardSubItemAdapter(context, list.getCategoryItemNames());
                    holder.rv_sub_item.setAdapter(subItemAdapter);
                    holder.rv_sub_item.setHasFixedSize(true);
                    LinearLayoutManager layoutManager
                            = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    holder.rv_sub_item.setLayoutManager(layoutManager);
                    // The ActionBar constants are the inherited ViewGroup MATCH_PARENT and
                    // WRAP_CONTENT values. The parent view fills the width and grows to fit the
                    // nested list.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ActionBar.LayoutParams.MATCH_PARENT,
                            ActionBar.LayoutParams.WRAP_CONTENT);

                    holder.rl_parent_view.setLayoutParams(params);

                } else {
                    holder.rv_sub_item.setVisibility(View.GONE);
                }

            } else {
                holder.dashItemRl.setVisibility(View.GONE);
            }
        } else {
            holder.dashItemRl.setVisibility(View.GONE);
            holder.tv_title.setVisibility(View.GONE);
            holder.tvFrequency.setVisibility(View.GONE);
            holder.rv_sub_item.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The +1 adds the trailing row whose views onBindViewHolder hides.
        return drPtSelfMonitorings.size() + 1;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tvFrequency;
        RelativeLayout rl_parent_view, dashItemRl;
        RecyclerView rv_sub_item;

        public MyViewHolder(View view) {
            super(view);
            rl_parent_view = view.findViewById(R.id.rl_parent_view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tvFrequency = (TextView) view.findViewById(R.id.tvFrequency);
            rv_sub_item = view.findViewById(R.id.rv_sub_item);
            dashItemRl = view.findViewById(R.id.dashItemRl);
        }
    }
}
