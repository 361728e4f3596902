/*
 * Renders CategoryItemName rows as check-style options, painting each row from the item's selected
 * flag and optional text color, and hands taps to the abstract itemClickListner. The adapter never
 * changes selection itself. The subclass has to update isSelected in the shared list and have the
 * rows rebound, because onBindViewHolder is the only place the selected or unselected look is
 * applied.
 */
package com.torvovel.patientapp.cardsAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;

import java.util.ArrayList;

public abstract class GroupRadioOptAdapter extends RecyclerView.Adapter<GroupRadioOptAdapter.GroupRadioOptViewHolder> {
    Context mContext;
    ArrayList<CategoryItemName> mCategoryItemNames;

    public GroupRadioOptAdapter(Context mContext, ArrayList<CategoryItemName> subItems) {
        this.mContext = mContext;
        this.mCategoryItemNames = subItems;
    }

    @NonNull
    @Override
    public GroupRadioOptViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupRadioOptViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_card_checkbox_items, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupRadioOptViewHolder holder, int position) {
        final CategoryItemName categoryItemName = mCategoryItemNames.get(position);
        holder.tv_option_txt.setText(categoryItemName.getItemName());
        // The help line is always hidden in this adapter.
        holder.tv_option_help_txt.setVisibility(View.GONE);
        // A non-empty item color such as "#FF0000" is parsed with Color.parseColor and wins over
        // the theme colors below, which are used only when it is empty. A malformed string makes
        // parseColor throw IllegalArgumentException.
        if (!TextUtils.isEmpty(categoryItemName.getTextColor())) {
            holder.tv_option_txt.setTextColor(Color.parseColor(categoryItemName.getTextColor()));
        }
        // Taps on the indicator image are left to the row container's listener.
        holder.cb_selector.setClickable(false);
        // Selected rows get a white background and the checked_blue drawable, unselected rows
        // black and un_check. Each branch sets the background, the drawable and, when needed, the
        // text color, so a reused view does not keep an earlier row's look.
        if (categoryItemName.isSelected()) {
            holder.rl_item_containor.setBackgroundColor(Color.WHITE);
            if (TextUtils.isEmpty(categoryItemName.getTextColor())) {
                holder.tv_option_txt.setTextColor(mContext.getColor(R.color.app_theme_color));
            }
            Drawable drawable = mContext.getDrawable(R.drawable.checked_blue);
            holder.cb_selector.setBackground(drawable);
        } else {
            holder.rl_item_containor.setBackgroundColor(Color.BLACK);
            if (TextUtils.isEmpty(categoryItemName.getTextColor())) {
                holder.tv_option_txt.setTextColor(mContext.getColor(R.color.card_title_clr));
            }
            Drawable drawable = mContext.getDrawable(R.drawable.un_check);
            holder.cb_selector.setBackground(drawable);
        }
        holder.rl_item_containor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item and position captured when the row was bound.
                itemClickListner(categoryItemName, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCategoryItemNames.size();
    }

    public class GroupRadioOptViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item_containor;
        TextView tv_option_txt;
        TextView tv_option_help_txt;
        ImageView cb_selector;

        public GroupRadioOptViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_item_containor = itemView.findViewById(R.id.rl_item_containor);
            tv_option_txt = itemView.findViewById(R.id.tv_option_txt);
            tv_option_help_txt = itemView.findViewById(R.id.tv_option_help_txt);

            cb_selector = itemView.findViewById(R.id.cb_selector);
        }
    }
    /**
     * Receives the tapped item and its bound position; any selection change and refresh happen in
     * the implementation.
     */
    public abstract void itemClickListner(CategoryItemName categoryItemName, int position);
}
