/*
 * Binds a list of CategoryItemName entries to card rows, where each row shows either an N/A check
 * toggle or a minus/plus quantity counter styled by whether the item is selected and clickable.
 * The adapter is abstract: taps on the minus, plus and check controls hand the item and its
 * position to decreaseListener, increaseListener and setNAValue, which a subclass implements.
 * After changing data, the subclass or caller passes the list to notifyDataSetChanged(ArrayList)
 * so every row rebinds. The list is held by reference, not copied, so edits the caller makes to it
 * show up on the next bind.
 */
package com.torvovel.patientapp.cardsAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.Helper;

import java.util.ArrayList;

public abstract class MinusPlusCardsAdapter extends RecyclerView.Adapter<MinusPlusCardsAdapter.MinusPlusCardsViewHolder> {

    Context mContext;
    ArrayList<CategoryItemName> mCategoryItemNames;
    /**
     * Passed to Helper.getItemOfLanguage together with the item's regional name and plain name to
     * choose the label text for each row.
     */
    String monitoring_language;

    public MinusPlusCardsAdapter(Context mContext, ArrayList<CategoryItemName> mCategoryItemNames, String monitoring_language) {
        this.mContext = mContext;
        this.mCategoryItemNames = mCategoryItemNames;
        this.monitoring_language = monitoring_language;
    }

    @Override
    public MinusPlusCardsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.minus_plus_card_item, parent, false);
        return new MinusPlusCardsAdapter.MinusPlusCardsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MinusPlusCardsViewHolder holder, int position) {
      
        // The label comes from Helper.getItemOfLanguage, given the regional name, the monitoring
        // language and the plain item name.
        holder.tvItemName.setText(Helper.getItemOfLanguage(mCategoryItemNames.get(position).getItemRegionalName(), monitoring_language, mCategoryItemNames.get(position).getItemName()));
        holder.tvUnit.setText(mCategoryItemNames.get(position).getUnit());
        // The calorie container is hidden on every bind, so tvCalValue is never visible in this
        // adapter even though its colour is set below.
        holder.ll_cal_container.setVisibility(View.GONE);

        // A remark equal to "N/A" in any case shows only the N/A view; a null or empty remark
        // skips the equalsIgnoreCase call through TextUtils.isEmpty and falls to the counter
        // layout.
        if (!TextUtils.isEmpty(mCategoryItemNames.get(position).getRemark()) && mCategoryItemNames.get(position).getRemark().equalsIgnoreCase("N/A")) {
            holder.ll_na_view.setVisibility(View.VISIBLE);
            holder.lv_row_item.setVisibility(View.GONE);

            // The check is drawn as ticked only when the stored value matches the R.string.n_a
            // text ignoring case, and unticked otherwise; both icons get a white SRC_ATOP filter,
            // which keeps each icon's shape from its alpha but paints it white.
            if (!TextUtils.isEmpty(mCategoryItemNames.get(position).getValue()) && mCategoryItemNames.get(position).getValue().equalsIgnoreCase(mContext.getResources().getString(R.string.n_a))) {
                Drawable mDrawable = mContext.getResources().getDrawable(R.drawable.checked_blue);
                mDrawable.setColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                holder.img_check.setImageDrawable(mDrawable);
            } else {
                Drawable mDrawable = mContext.getResources().getDrawable(R.drawable.un_check);
                mDrawable.setColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                holder.img_check.setImageDrawable(mDrawable);
            }

        } else {

            holder.lv_row_item.setVisibility(View.VISIBLE);
            holder.ll_na_view.setVisibility(View.GONE);

            // A selected item shows its stored value in black text; an unselected one shows "0" in
            // white on a dark tile.
            if (mCategoryItemNames.get(position).isSelected()) {
                holder.tvQty.setText(mCategoryItemNames.get(position).getValue());
                holder.tvCalValue.setTextColor(Color.BLACK);
                holder.tvQty.setTextColor(Color.BLACK);
                holder.tvUnit.setTextColor(Color.BLACK);

                // A non-empty textColor overrides the label colour and must be a string
                // Color.parseColor accepts, such as "#FF0000", or it throws
                // IllegalArgumentException; empty falls back to black here and to white in the
                // unselected branch.
                if (!TextUtils.isEmpty(mCategoryItemNames.get(position).getTextColor())) {
                    holder.tvItemName.setTextColor(Color.parseColor(mCategoryItemNames.get(position).getTextColor()));
                } else {
                    holder.tvItemName.setTextColor(mContext.getColor(R.color.black));
                }

                holder.tvAddBtn.setEnabled(mCategoryItemNames.get(position).isItemClickable());
                holder.tvSubBtn.setEnabled(mCategoryItemNames.get(position).isItemClickable());

                // When the item is not clickable, both buttons are disabled, hidden and the tile
                // turns grey; otherwise the tile is yellow and both buttons are shown.
                if (!mCategoryItemNames.get(position).isItemClickable()) {
                    holder.tvAddBtn.setVisibility(View.GONE);
                    holder.tvSubBtn.setVisibility(View.GONE);
                    holder.lv_row_item.setBackgroundResource(R.drawable.rounded_grey_with_grey_border);

                } else {
                    holder.lv_row_item.setBackgroundResource(R.drawable.rounded_yellow_tile);
                    holder.tvAddBtn.setVisibility(View.VISIBLE);
                    holder.tvSubBtn.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvQty.setText("0");
                holder.tvAddBtn.setEnabled(true);
                holder.tvSubBtn.setEnabled(true);
                holder.tvAddBtn.setVisibility(View.VISIBLE);
                holder.tvSubBtn.setVisibility(View.VISIBLE);
                holder.lv_row_item.setBackgroundResource(R.drawable.rounded_black_with_grey_border);
                holder.tvCalValue.setTextColor(Color.WHITE);
                holder.tvQty.setTextColor(Color.WHITE);
                holder.tvUnit.setTextColor(Color.WHITE);
                if (!TextUtils.isEmpty(mCategoryItemNames.get(position).getTextColor())) {
                    holder.tvItemName.setTextColor(Color.parseColor(mCategoryItemNames.get(position).getTextColor()));
                } else {
                    holder.tvItemName.setTextColor(mContext.getColor(R.color.white));
                }
            }
        }

        // Listeners are set again on every bind, replacing those left on a recycled holder, and
        // each one uses the position captured when this bind ran.
        holder.tvSubBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseListener(mCategoryItemNames.get(position), position);
            }
        });

        holder.tvAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseListener(mCategoryItemNames.get(position), position);
            }
        });

        // A tap on the check icon hands the item to setNAValue; deciding the new value is left to
        // the subclass.
        holder.img_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNAValue(mCategoryItemNames.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list, which must not be null.
        return mCategoryItemNames.size();
    }

    /**
     * Swaps in the new list reference, then redraws every row, since no per-item change is
     * signalled.
     */
    public void notifyDataSetChanged(ArrayList<CategoryItemName> mCategoryItemNames) {
        this.mCategoryItemNames = mCategoryItemNames;
        notifyDataSetChanged();
    }

    /**
     * Subclass hooks called from the row click listeners with the bound item and its position.
     */
    public abstract void decreaseListener(CategoryItemName currentObj, int position);

    public abstract void increaseListener(CategoryItemName currentObj, int position);

    public abstract void setNAValue(CategoryItemName currentObj, int position);


    public class MinusPlusCardsViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemName, tvCalValue, tvQty, tvUnit, tvSubBtn, tvAddBtn;
        CheckBox cb_selection;
        ImageView img_check;
        LinearLayout lv_row_item, ll_cal_container, ll_na_view;

        public MinusPlusCardsViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused each time the holder is rebound.
            tvItemName = (TextView) itemView.findViewById(R.id.tvItemName);
            tvCalValue = (TextView) itemView.findViewById(R.id.tvCalValue);
            tvQty = (TextView) itemView.findViewById(R.id.tvQty);
            tvUnit = (TextView) itemView.findViewById(R.id.tvUnit);
            tvSubBtn = (TextView) itemView.findViewById(R.id.tvSubBtn);
            tvAddBtn = (TextView) itemView.findViewById(R.id.tvAddBtn);
            lv_row_item = (LinearLayout) itemView.findViewById(R.id.lv_row_item);
            ll_cal_container = (LinearLayout) itemView.findViewById(R.id.ll_cal_container);
            cb_selection = (CheckBox) itemView.findViewById(R.id.cb_selection);
            ll_na_view = (LinearLayout) itemView.findViewById(R.id.ll_na_view);
            img_check = (ImageView) itemView.findViewById(R.id.img_check);
        }
    }
}
