/*
 * Supplies ListView rows for a list of diet plan detail items, each showing its name, a
 * calories-per-unit caption and a delete control. Deletion is passed to the abstract deleteMeal,
 * so the subclass must change the shared list and refresh the adapter itself.
 */
package com.torvovel.patientapp.mealdiet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvovel.patientapp.R;

import java.util.ArrayList;

    public abstract class MealSearchAlertListAdapter extends BaseAdapter {
        /**
         * Held by reference, so changes made by the subclass show up on the next getCount and
         * getView.
         */
        private ArrayList<DietPlanJsonEntity.DietPlanDetailJson> dietPlanDetailJsons;;
        private LayoutInflater mLayoutInflater;
        private Context mContext;


        public MealSearchAlertListAdapter(Context context,
                                           ArrayList<DietPlanJsonEntity.DietPlanDetailJson> dietPlanDetailJsons) {
            mContext = context;
            this.dietPlanDetailJsons = dietPlanDetailJsons;
            mLayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return dietPlanDetailJsons.size();
        }

        @Override
        public Object getItem(int arg0) {
            return dietPlanDetailJsons.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // Every row reports id 0, so row ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A new row is inflated on every call and the recycled view is ignored. Inflating with
            // a null parent means the root layout params in the XML are not applied.
            view = mLayoutInflater.inflate(R.layout.added_food_items, null);

            TextView txt_item = (TextView) view.findViewById(R.id.txt_item);
            RelativeLayout rl_delete = view.findViewById(R.id.rl_delete);
            TextView txt_help_item = (TextView) view.findViewById(R.id.txt_help_item);

            DietPlanJsonEntity.DietPlanDetailJson itemName = dietPlanDetailJsons.get(position);
            txt_item.setText(itemName.getItemName());
            // The caption joins the calorie value and the unit, so 52 calories per "cup" reads "52
            // kcal/1 cup".
            txt_help_item.setText(itemName.getCaloriePerUnit()+" kcal/1 "+itemName.getItemEntity());

            rl_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the item and the position captured for this row to the subclass, and
                    // does not remove anything itself.
                    deleteMeal(itemName,position);
                }
            });

            return view;
        }

        public abstract void deleteMeal(DietPlanJsonEntity.DietPlanDetailJson dietPlanDetailJson, int pos);
    }
