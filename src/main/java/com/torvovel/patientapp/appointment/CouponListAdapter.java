/*
 * Shows coupons in a RecyclerView, styles each row as selectable or not, and reports taps through
 * the abstract selectedCoupon. It records the last tapped selectable row in
 * oldSelectablePosition. Each click passes the previous value along with the tapped position, so a
 * subclass can restyle the old and the new row.
 */
package com.torvovel.patientapp.appointment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;

import java.util.List;

public abstract class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.MyViewHolder> {
    Context context;
    List<CouponModelClass> couponModelClasses;
    /**
     * Starts at -1 until a selectable row is tapped. After that it holds the position of the most
     * recently tapped selectable row.
     */
    private int oldSelectablePosition = -1;

    public CouponListAdapter(Context context, List<CouponModelClass> couponModelClasses) {
        this.context = context;
        this.couponModelClasses = couponModelClasses;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View simpleview = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_list_item, parent, false);
        return new MyViewHolder(simpleview);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull CouponListAdapter.MyViewHolder holder, final int position) {
        final CouponModelClass couponModelClass = couponModelClasses.get(position);

        // Both branches set every background, text and colour, so a recycled row carries nothing
        // over from an earlier item.
        if (couponModelClass.isSelectable()) {
            holder.lv_container.setBackground(context.getDrawable(R.drawable.coupon_code_selectable_bg));
            // Selectable rows get " :" after the description, and the others get ":" with no
            // space.
            holder.tv_coupon_text.setText(couponModelClass.getDescription() + " :");
            holder.tv_coupon_text.setTextColor(context.getColor(R.color.coupon_selectable_text_color));
            holder.tv_coupon_code.setText(couponModelClass.getCouponCode());
            holder.tv_coupon_code.setTextColor(context.getColor(R.color.coupon_selectable_text_color));
        } else {
            holder.lv_container.setBackground(context.getDrawable(R.drawable.unselectable_coupon_bg));
            holder.tv_coupon_text.setText(couponModelClass.getDescription() + ":");
            holder.tv_coupon_text.setTextColor(context.getColor(R.color.coupon_list_selectable));
            holder.tv_coupon_code.setText(couponModelClass.getCouponCode());
            holder.tv_coupon_code.setTextColor(context.getColor(R.color.disable_coupon_color));
        }

        holder.lv_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // oldSelectablePosition is read when the tap happens, not when this row was bound,
                // so it reflects the latest tapped selectable row. position is fixed at bind time.
                int previousSelectablePosition = oldSelectablePosition;
                if (couponModelClass.isSelectable()) {
                    oldSelectablePosition = position;
                }
                selectedCoupon(couponModelClass, previousSelectablePosition, position);
            }
        });

    }

    /**
     * The listener is also set for unselectable coupons, so taps on them arrive here too.
     */
    public abstract void selectedCoupon(CouponModelClass couponModelClass, int oldSelectablePosition, int position);

    @Override
    public int getItemCount() {
        // Follows the size of the caller's list, which is held by reference.
        return couponModelClasses.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_coupon_text, tv_coupon_code;
        LinearLayout lv_container;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_coupon_text = itemView.findViewById(R.id.tv_coupon_text);
            tv_coupon_code = itemView.findViewById(R.id.tv_coupon_code);
            lv_container = itemView.findViewById(R.id.lv_container);
        }
    }
}
