/*
 * Lists CategoryItemName entries in the checkbox row layout and shows only each item's name. The
 * holder finds the container, the help line and the checkbox, but binding sets none of them and
 * attaches no click handling.
 */
package com.torvovel.patientapp.cardsAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;

import java.util.ArrayList;

public class ListViewMultiSelectionCardAdapter extends RecyclerView.Adapter<ListViewMultiSelectionCardAdapter.ListViewHolder> {
    Context context;
    ArrayList<CategoryItemName> subItems;
    public ListViewMultiSelectionCardAdapter(Context context, ArrayList<CategoryItemName> subItems) {
        this.context = context;
        this.subItems = subItems;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_card_checkbox_items, parent, false));

    }
    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        // Reads the item by position from the list given to the constructor, so edits to that list
        // appear only after the adapter is notified.
        CategoryItemName name=subItems.get(position);
        holder.tv_option_txt.setText(name.getItemName());
    }

    @Override
    public int getItemCount() {
        return subItems.size();
    }

    /**
     * Caches the row's views once per inflated layout; cb_selector is cast to CheckBox, so the
     * layout's cb_selector view must be a CheckBox.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item_containor;
        TextView tv_option_txt;
        TextView tv_option_help_txt;
        CheckBox cb_selector;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_item_containor = itemView.findViewById(R.id.rl_item_containor);
            tv_option_txt = itemView.findViewById(R.id.tv_option_txt);
            tv_option_help_txt = itemView.findViewById(R.id.tv_option_help_txt);
            cb_selector = itemView.findViewById(R.id.cb_selector);
        }
    }
}
