/*
 * Shows one row per CategoryItemName: its item name, a short day-month date taken from its
 * millisecond timestamp, and a horizontal nested list of that entry's option values. Each bind
 * builds a fresh MedicineDayDurationAdapter for the row. Clicks in that nested adapter go up to
 * the abstract onSubItemClickListner together with the row's position, so subclasses supply all
 * click handling. oldPosition is held here only for callers to read and write.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.MedicineTakenData;
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.PopUp;
import com.torvovel.patientapp.model.CategoryItemName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract  class MedicineLayoutAdapter extends RecyclerView.Adapter<MedicineLayoutAdapter.MedicineDayViewHolder>{
    /**
     * Backing list, kept by reference. Its size is the row count, so callers that change it must
     * notify the adapter before rows can reflect the change.
     */
    ArrayList<CategoryItemName> medicineTakenData;

    Context context;
    String monitoring_language;
    DateFormat format;

     /**
      * Starts at -1 and changes only through setOldPosition.
      */
     int oldPosition = -1 ;
    public MedicineLayoutAdapter(Context context, ArrayList<CategoryItemName> medicineTakenData, String monitoring_language){
        this.context =  context;
        this.medicineTakenData = medicineTakenData;
        this.monitoring_language = monitoring_language;
        // Gives a two-digit day and a short month name in the default locale and time zone; for
        // example, a timestamp that falls on 5 March gives 05-Mar.
        format = new SimpleDateFormat("dd-MMM");

    }
    public abstract void onItemClick(MedicineTakenData medicineTakenData, int optionValuePosition, int parentPosition);
    /**
     * Receives the clicked option's pop-up list, the option's index in the nested list and the
     * index of the outer row that holds it.
     */
    public abstract void onSubItemClickListner(ArrayList<PopUp> popUpArrayList, int childPosition, int parentPosition);
    @NonNull
    @Override
    public MedicineDayViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view1 = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_medicine_taken, viewGroup, false
                );
        return new MedicineDayViewHolder(view1);
    }

    @Override
    public void onBindViewHolder(@NonNull MedicineDayViewHolder medicineDayViewHolder, int parentPosition) {

        Log.d("GetDataTitle==","=Test="+medicineTakenData.get(parentPosition).getItemName() +"==OptionValue=="+ medicineTakenData.get(parentPosition).getOptionValue());

        medicineDayViewHolder.tvDays.setText(medicineTakenData.get(parentPosition).getItemName());
        // The entry's timestamp is read as milliseconds since the epoch.
        Date date = new Date(medicineTakenData.get(parentPosition).getTimemilliseconds());
        String stringDate = format.format(date);
        medicineDayViewHolder.tvDate.setText(stringDate);

        // The override ignores its parent_position argument and passes this bind's parentPosition
        // instead, so the reported row index always comes from the outer list.
        MedicineDayDurationAdapter medicineTakenResultAdapter = new MedicineDayDurationAdapter(context,medicineTakenData.get(parentPosition).getOptionValue(),monitoring_language,medicineTakenData.get(parentPosition).getItemName()) {
            @Override
            public void onItemClick(CategoryItemName.OptionValue optionValue, int parent_position, int position) {
                onSubItemClickListner(optionValue.getPopUp(),position,parentPosition);

            }
        };
        // The nested adapter gets the same timestamp that produced the date label.
        medicineTakenResultAdapter.setTimemilisecond(medicineTakenData.get(parentPosition).getTimemilliseconds());

        // Each bind sets a new horizontal, non-reversed layout manager together with the new
        // adapter, so a recycled row shows only the options of the entry it is now bound to.
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false
        );
        medicineDayViewHolder.rv_period.setLayoutManager(horizontalLayoutManager);
        medicineDayViewHolder.rv_period.setAdapter(medicineTakenResultAdapter);
    }

    @Override
    public int getItemCount() {
        return medicineTakenData.size();
    }

    class MedicineDayViewHolder extends RecyclerView.ViewHolder{
        TextView tvDays,tvDate;
        RecyclerView rv_period;


        public MedicineDayViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDays = itemView.findViewById(R.id.tvDays);
            tvDate = itemView.findViewById(R.id.tvDate);
            rv_period = itemView.findViewById(R.id.rv_period);
        }
    }

    public int getOldPosition() {
        return oldPosition;
    }

    public void setOldPosition(int oldPosition) {
        this.oldPosition = oldPosition;
    }
}
