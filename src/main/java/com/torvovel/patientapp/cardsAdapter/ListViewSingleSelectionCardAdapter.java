/*
 * Shows a single-choice list of option values. Each row has a label, an optional help line and a
 * radio button tinted by checked state, and taps are reported through the abstract itemClick. The
 * adapter never changes selection on its own: it passes the stored oldPosition, the tapped
 * position and the option to the subclass. New selections appear only when the subclass updates
 * isOptionSelected and rows are rebound. setOldPosition is how the subclass records the new
 * previous choice.
 */
package com.torvovel.patientapp.cardsAdapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.model.CategoryItemName.OptionValue;

import java.util.ArrayList;

public abstract class ListViewSingleSelectionCardAdapter extends RecyclerView.Adapter<ListViewSingleSelectionCardAdapter.ListViewHolder> {
    Context context;
    ArrayList<CategoryItemName.OptionValue> optionValues;
    /**
     * -1 until setOldPosition is called, meaning no earlier choice; itemClick receives it
     * unchanged.
     */
    private int oldPosition = -1;
    public ListViewSingleSelectionCardAdapter(Context context, ArrayList<CategoryItemName.OptionValue> optionValues) {
        this.context = context;
        this.optionValues = optionValues;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_card_items, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, final int position) {
        // The help line is hidden at the start of each bind, so a reused view does not keep a
        // previous row's help text.
        holder.tv_option_help_txt.setVisibility(View.GONE);
        OptionValue optionValue = optionValues.get(position);
        // A label like "Yes#Take daily" is split into display label "Yes" and help text "Take
        // daily", and both are written back into the option. Later binds of the same option
        // therefore find no "#" and skip this step. Parts after the second one are dropped.
        if (optionValue.getDisplayLabel().contains("#")) {
            String[] array = optionValue.getDisplayLabel().split("#", -1);
            optionValue.setDisplayLabel(array[0]);
            optionValue.setHelpText(array[1]);
        }
        holder.tv_option_txt.setText(optionValue.getDisplayLabel());
        // Help text is trimmed before the emptiness test, so whitespace-only help stays hidden;
        // getHelpText must not return null here.
        if (!TextUtils.isEmpty(optionValue.getHelpText().trim())) {
            holder.tv_option_help_txt.setText(optionValue.getHelpText().trim());
            holder.tv_option_help_txt.setVisibility(View.VISIBLE);
        }
        setSelection(holder, optionValue.isOptionSelected());
        // A final copy lets the anonymous click listener capture the option.
        final OptionValue finalOptionValue = optionValue;
        holder.rl_item_containor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // oldPosition is read when the tap happens, not at bind time, so the latest value
                // from setOldPosition is passed.
                itemClick(oldPosition, position, finalOptionValue);

            }
        });
        // The radio button does not take taps, so every change goes through the row container and
        // itemClick.
        holder.rb_selector.setClickable(false);
        radioButtonSelector(holder.rb_selector);
    }

    /**
     * Sets the background, both text colors and the radio check in both branches, so a reused row
     * never keeps another row's selected look.
     */
    private void setSelection(ListViewHolder holder, boolean isSelected) {
        if (isSelected) {
            holder.rl_item_containor.setBackgroundColor(context.getColor(R.color.selected_item_bg_color));
            holder.tv_option_txt.setTextColor(context.getColor(R.color.selected_text_color));
            holder.tv_option_help_txt.setTextColor(context.getColor(R.color.selected_text_color));

        } else {
            holder.rl_item_containor.setBackgroundColor(context.getColor(R.color.card_bg));
            holder.tv_option_txt.setTextColor(context.getColor(R.color.card_title_clr));
            holder.tv_option_help_txt.setTextColor(context.getColor(R.color.card_title_clr));

        }
        holder.rb_selector.setChecked(isSelected);
    }

    @Override
    public int getItemCount() {
        return optionValues.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_item_containor;
        TextView tv_option_txt;
        TextView tv_option_help_txt;
        RadioButton rb_selector;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_item_containor = itemView.findViewById(R.id.rl_item_containor);
            tv_option_txt = itemView.findViewById(R.id.tv_option_txt);
            tv_option_help_txt = itemView.findViewById(R.id.tv_option_help_txt);
            rb_selector = itemView.findViewById(R.id.rb_selector);
        }
    }

    /**
     * On API 21 and later, tints the radio button card_title_clr while unchecked and card_bg while
     * checked; older versions keep the default tint.
     */
    private void radioButtonSelector(RadioButton radioButton) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked}, // unchecked
                            new int[]{android.R.attr.state_checked} // checked

                    },
                    new int[]{
                            context.getColor(R.color.card_title_clr),
                            context.getColor(R.color.card_bg)
                    }
            );
            radioButton.setButtonTintList(colorStateList);//set the color tint list
            radioButton.invalidate();
        }
    }

    public int getOldPosition() {
        return oldPosition;
    }

    public void setOldPosition(int oldPostion) {
        this.oldPosition = oldPostion;
    }

    /**
     * Receives the previous position (-1 if none), the tapped position and its option; updating
     * selections and oldPosition is left to the implementation.
     */
    public abstract void itemClick(int oldPosition, int newPosition, OptionValue optionValue);


}
