/*
 * Shows one card per dose option for a single day, using the label, image name and colours carried
 * by each OptionValue. The day comes from setTimemilisecond, which should be called before
 * binding. If that day is after today, every card becomes non-clickable under an inactive overlay;
 * otherwise taps go to the abstract onItemClick that the screen implements. A recorded option
 * value of "1", "2" or "3" adds the overlay plus a taken, sad or not-applicable icon.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class MedicineDayDurationAdapter extends RecyclerView.Adapter<MedicineDayDurationAdapter.MedicineDurationViewHolder> {
    Context context;
    ArrayList<CategoryItemName.OptionValue> medicineData;
    String dayStr;
    /**
     * Hour of day, 0 to 23, taken once from the "HH" format when the adapter is built.
     */
    int time;
    int oldPosition = -1;
    DateFormat dateFormat;
    DateFormat dateFormat1 = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * Stays 0 until set; a day that far back is never future, so cards are clickable by default.
     */
    long timemilisecond = 0l;

    String monitoring_language;

    public MedicineDayDurationAdapter(Context context, ArrayList<CategoryItemName.OptionValue> itemName, String monitoring_language,String dayStr) {
        this.context = context;
        this.medicineData = itemName;
        this.monitoring_language = monitoring_language;
        this.dayStr = dayStr;
        dateFormat = new SimpleDateFormat("HH");
        time = Integer.parseInt(dateFormat.format(new Date()));
    }

    public long getTimemilisecond() {
        return timemilisecond;
    }

    public void setTimemilisecond(long timemilisecond) {
        this.timemilisecond = timemilisecond;
    }

    @Override
    public MedicineDurationViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_day_duration, parent, false);
        return new MedicineDurationViewHolder(view);
    }

    @Override
    public void onBindViewHolder( MedicineDurationViewHolder holder, int position) {
        // Both overlays are hidden first because holders are recycled; only the future-date or
        // status branches below show them again.
        holder.imgView.setVisibility(View.GONE);
        holder.imgViewselect.setVisibility(View.GONE);
        holder.tvTime.setText(medicineData.get(position).getDisplayLabel());
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // colour in the data must be a valid colour string.
        holder.llcardview.setCardBackgroundColor(Color.parseColor(medicineData.get(position).getActiveColor()));
        // getIdentifier returns 0 for an unknown drawable name, and a background resource of 0
        // leaves the image with no background.
        holder.img.setBackgroundResource(getDrawableId(medicineData.get(position).getImageName()));
        holder.tvTime.setTextColor(Color.parseColor(medicineData.get(position).getTextColor()));

        if (isFutureDate() ) {
            // The listener is cleared explicitly, because a recycled card may still hold one from
            // a clickable row.
            holder.llcardview.setOnClickListener(null);
            holder.llcardview.setTag(null);
            holder.llcardview.setClickable(false);
            holder.llcardview.setFocusable(false);
            holder.imgView.setVisibility(View.VISIBLE);
            holder.imgView.setBackgroundColor(Color.parseColor(medicineData.get(position).getInActiveColor()));
            holder.imgView.setLayoutParams(layoutParams(3));

        } else {
            MyClickListner myClickListner = new MyClickListner(medicineData.get(position), 0, position);
            holder.llcardview.setOnClickListener(myClickListner);
            holder.llcardview.setTag(myClickListner);
            holder.llcardview.setClickable(true);
            holder.llcardview.setFocusable(true);
        }

        // Runs after the future-date branch, so a status icon can sit on top of that overlay.
        // Values other than "1" to "3" add nothing.
        if (!TextUtils.isEmpty(medicineData.get(position).getOptionValue())) {

            switch (medicineData.get(position).getOptionValue()) {
                case "1":
                    holder.imgView.setVisibility(View.VISIBLE);
                    holder.imgViewselect.setVisibility(View.VISIBLE);
                    holder.imgView.setBackgroundColor(Color.parseColor(medicineData.get(position).getInActiveColor()));
                    holder.imgViewselect.setBackgroundResource(R.drawable.ic_righttakenicon);
                    holder.imgView.setLayoutParams(layoutParams(3));

                    break;
                case "2":
                    holder.imgView.setVisibility(View.VISIBLE);
                    holder.imgViewselect.setVisibility(View.VISIBLE);
                    holder.imgView.setBackgroundColor(Color.parseColor(medicineData.get(position).getInActiveColor()));
                    holder.imgViewselect.setBackgroundResource(R.drawable.ic_sad);
                    holder.imgView.setLayoutParams(layoutParams(3));

                    break;
                case "3":
                    holder.imgView.setVisibility(View.VISIBLE);
                    holder.imgViewselect.setVisibility(View.VISIBLE);
                    holder.imgView.setBackgroundColor(Color.parseColor(medicineData.get(position).getInActiveColor()));
                    holder.imgViewselect.setBackgroundResource(R.drawable.ic_notapplicableiconnew);
                    holder.imgView.setLayoutParams(layoutParams(3));

                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        return medicineData.size();
    }

    public int getOldPosition() {
        return oldPosition;
    }

    public void setOldPosition(int oldPosition) {
        this.oldPosition = oldPosition;
    }

    private int getDrawableId(String resourcesName) {
        return context.getResources().getIdentifier(resourcesName, "drawable", context.getPackageName());
    }

    /**
     * A day counts as future only when it is strictly after now and also not today's calendar day
     * in the default zone. For example, with now at 10:00, 18:00 today is after now but the same
     * day, so it is not future; 08:00 tomorrow is future; and earlier today fails the first test.
     */
    private boolean isFutureDate() {
        String todayStr = dateFormat1.format(new Date());
        String timmillStr = dateFormat1.format(new Date(timemilisecond));
        boolean isFutureDate = false;
        if (!new Date().after(new Date(timemilisecond)) && ! todayStr.equalsIgnoreCase(timmillStr)) {
            isFutureDate = true;
        }
        return isFutureDate;
    }

    /**
     * Gets the item at the tapped index; the old position passed by the click listener is always
     * 0.
     */
    public abstract void onItemClick(CategoryItemName.OptionValue optionValue, int oldPosition, int position);

    class MedicineDurationViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        ImageView img, imgView, imgViewselect;
        CardView llcardview;

        public MedicineDurationViewHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tvTime);
            img = view.findViewById(R.id.img);
            imgView = view.findViewById(R.id.imgView);
            imgViewselect = view.findViewById(R.id.imgViewselect);
            llcardview = view.findViewById(R.id.llcardview);

        }
    }

    class MyClickListner implements View.OnClickListener {
        CategoryItemName.OptionValue item;
        int oldPosition;
        int itemPosition;

        public MyClickListner(CategoryItemName.OptionValue item, int oldPosition, int itemPosition) {
            this.item = item;
            this.oldPosition = oldPosition;
            this.itemPosition = itemPosition;
        }

        /**
         * The delayed re-attach restores this listener only if the card has not been bound again
         * in the meantime.
         */
        @Override
        public void onClick(View view) {
            // ignore repeated taps until the listener is restored 500 ms later
            view.setOnClickListener(null);
            onItemClick(medicineData.get(itemPosition), 0, itemPosition);
            // The no-argument Handler uses the calling thread's looper, which is the main thread
            // because click callbacks run there.
            new Handler().postDelayed(() -> {
                if (view.getTag() == this) {
                    view.setOnClickListener(this);
                }
            }, 500);

        }
    }


    /**
     * The only caller passes 3, which makes the overlay fill the card; any other flag gives a 60
     * by 60 pixel view centred in its parent.
     */
    private RelativeLayout.LayoutParams layoutParams(int flag) {
        RelativeLayout.LayoutParams layoutParams = null;
        if (flag == 3) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        } else {
            layoutParams = new RelativeLayout.LayoutParams(60, 60);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        }
        return layoutParams;
    }
}
