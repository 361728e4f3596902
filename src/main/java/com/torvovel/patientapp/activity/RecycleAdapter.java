/*
 * Shows a list of Information items as rows with a title and an icon, and reports taps to a single
 * registered ClickListener 500 ms after the click. delete removes an item and notifies the
 * RecyclerView, so only that row is removed from the display.
 */
package com.torvovel.patientapp.activity;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.RippleView;

import java.util.Collections;
import java.util.List;

public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    /**
     * Replaced by the constructor's list. delete changes that list, so it must support remove;
     * Collections.emptyList and Arrays.asList do not.
     */
    List<Information> data = Collections.emptyList();
    Context context;

    public RecycleAdapter(Context context, List<Information> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
    }

    /**
     * position must be within the list, or remove throws IndexOutOfBoundsException.
     */
    public void delete(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Information current = data.get(position);
        holder.txtView.setText(current.title);
        // iconId must be a drawable resource id.
        holder.imgIcon.setImageResource(current.iconId);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtView;
        ImageView imgIcon;
        RippleView rippleView;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtView = (TextView) itemView.findViewById(R.id.list_text);
            imgIcon = (ImageView) itemView.findViewById(R.id.list_icon);
            rippleView = (RippleView) itemView.findViewById(R.id.rippleView);
            // Clicks are taken from the ripple view, not from the whole row.
            rippleView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int duration = 500;
            // The position and the listener are both read when the runnable runs, not at the tap.
            // A row moved during the delay reports its new position, and a removed row reports -1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clickListener != null) {
                        clickListener.itemClicked(rippleView, getLayoutPosition());

                    }
                }
            }, duration);
        }
    }

    /**
     * Optional. With no listener set, taps do nothing.
     */
    ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        public void itemClicked(View view, int position);
    }
}
