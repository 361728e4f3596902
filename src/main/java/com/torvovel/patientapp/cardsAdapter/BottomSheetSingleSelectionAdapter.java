/*
 * Keeps a list of option values for a single-choice list and reports its size as the item count.
 * The helpers below share the context for colors. radioButtonSelector tints a radio button by its
 * checked state, and setSelection paints a row's container, labels and radio button for the
 * selected or unselected state. oldPosition starts at -1, meaning no earlier selection.
 */
package com.torvovel.patientapp.cardsAdapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;

import java.util.ArrayList;

public class BottomSheetSingleSelectionAdapter extends RecyclerView.Adapter<BottomSheetSingleSelectionAdapter.ListViewHolder> {
    Context context;
    ArrayList<CategoryItemName.OptionValue> optionValues;
    /**
     * -1 means no option has been recorded as previously selected.
     */
    private int oldPosition = -1;
    public BottomSheetSingleSelectionAdapter(Context context, ArrayList<CategoryItemName.OptionValue> optionValues) {
        this.context = context;
        this.optionValues = optionValues;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return optionValues.size();
    }

    /**
     * Looks up the row container, the option and help labels and the radio button once per
     * inflated view, so later binds do not search the view hierarchy again.
     */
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
     * checked. Older versions keep the default look, since setButtonTintList exists only from API
     * 21.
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
            // Forces a redraw so the new tint shows at once.
            radioButton.invalidate();
        }
    }

    /**
     * Sets the background, both text colors and the radio check in both branches, so a reused row
     * never keeps another row's selected look.
     */
    private void setSelection(ListViewSingleSelectionCardAdapter.ListViewHolder holder, boolean isSelected) {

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
}
