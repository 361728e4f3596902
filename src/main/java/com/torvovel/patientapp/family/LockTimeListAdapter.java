/*
 * Shows LockTimeListModel entries as rows with a name and a radio button, tinting the checked row
 * blue and the rest with the etmo_text colour. Taps go to the abstract itemClick; the adapter
 * never changes a model's checked flag, so the subclass must update the list and refresh it.
 */
package com.torvovel.patientapp.family;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.LockTimeListModel;

import java.util.ArrayList;

public abstract class LockTimeListAdapter extends RecyclerView.Adapter<LockTimeListAdapter.SplViewHolder> {
    Context context;
    ArrayList<LockTimeListModel> lockTimeListModels;
    /**
     * Position of the last row bound while its model was checked. It stays -1 until such a row is
     * bound, and it is passed to itemClick as the previous selection.
     */
    private int oldPosition=-1;

    public LockTimeListAdapter(Context context, ArrayList<LockTimeListModel> lockTimeListModels) {

        this.context = context;
        this.lockTimeListModels=lockTimeListModels;

    }

    @Override
    public SplViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.alert_etmo_list_item,viewGroup,false);
        return new SplViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LockTimeListAdapter.SplViewHolder holder, int position) {
        // Both branches set the checked state, the tint and the text colour, because a recycled
        // holder would otherwise keep the look of the row it showed before.
        final  LockTimeListModel lockTimeListModel = lockTimeListModels.get(position);
        holder.text_name.setText(lockTimeListModel.getName());
        if ( lockTimeListModel.isChecked()){
            oldPosition=position;
            holder.hour_radio_group.setChecked(true);
            System.out.println("isChecked===");
            holder.hour_radio_group.setButtonTintList
                    (ColorStateList.valueOf(context.getColor(R.color.blue)));
            holder.hour_radio_group.setHighlightColor(context.getResources().getColor(R.color.blue));
            holder.text_name.setTextColor(context.getResources().getColor(R.color.blue));

        }else{
            holder.hour_radio_group.setChecked(false);

            System.out.println("isChecked+++");
            holder.hour_radio_group.setButtonTintList
                    (ColorStateList.valueOf(context.getColor(R.color.etmo_text)));
            holder.hour_radio_group.setHighlightColor(context.getResources().getColor(R.color.etmo_text));
            holder.text_name.setTextColor(context.getResources().getColor(R.color.etmo_text));
        }

       // The lambda captures this bind's position and model. oldPosition is read at click time, so
       // it is whichever checked row was bound most recently.
       holder.hour_radio_group.setOnClickListener(view -> {
           itemClick(oldPosition,position,lockTimeListModel.getId(),true);
       });

        // Forwards taps on the name to the radio button, so both views share one click path.
        holder.text_name.setOnClickListener(view -> {
            holder.hour_radio_group.performClick();
        });

    }

    @Override
    public int getItemCount() {
        return lockTimeListModels.size();
    }


    class SplViewHolder extends RecyclerView.ViewHolder{

        TextView text_name;
        LinearLayout lv_container;
        RadioButton hour_radio_group;

        public SplViewHolder(View view) {
            super(view);
            text_name = (TextView) view.findViewById(R.id.text_name);
            lv_container = (LinearLayout) view.findViewById(R.id.lv_container);
            hour_radio_group = (RadioButton) view.findViewById(R.id.hour_radio_group);
        }
    }
    /**
     * Receives the previous and tapped positions, the tapped model's id as selectedHour, and a
     * flag that this adapter always passes as true.
     */
    public abstract void itemClick(int preSelected, int currentSelected, int selectedHour, boolean isFlag);

}
