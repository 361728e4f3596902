/*
 * Renders one category's complaints as tappable tags, labelling each with its complaint text,
 * optionally overridden through Helper.setLanguageText using a language key read once from
 * preferences. Each tag's selected and enabled state mirrors flags on its KnComplaintContract, so
 * the adapter keeps no selection state of its own. Taps are reported to the abstract
 * onSelectComplaintTag along with the category index fixed at construction and the tag position.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;

import java.util.List;

/**
 * Adapter for the complaint tags of a category
 */
public abstract class ComplaintSearchTagsAdapter extends RecyclerView.Adapter<ComplaintSearchTagsAdapter.MyViewHolder> {
    private List<KnComplaintContract> knComplaintEntityList;
    private final Context context;

    // Add a RecyclerView.Adapter constructor and pass the arrayList
    public ComplaintSearchTagsAdapter(Context context, List<KnComplaintContract> knComplaintEntityList, int categorySelectedIndex) {
        this.context = context;
        this.knComplaintEntityList = knComplaintEntityList;
        this.categorySelectedIndex = categorySelectedIndex;
        // Uses the same language lookup as the category adapter: the lower-cased English string
        // resource when nothing is stored, otherwise the stored preference.
        if (!CommanStoredPreferences.checkForPreferences(context, context.getResources().getString(R.string.monitoring_language_key))) {
            languageKey = context.getResources().getString(R.string.english).toLowerCase();
        } else {
            languageKey = CommanStoredPreferences.getSentenceStringPref(context,context.getResources().getString(R.string.monitoring_language_key));
        }
    }

    /**
     * The -1 default is always overwritten by the constructor, which runs after field
     * initializers; the value is the parent row position, not a selection.
     */
    private int categorySelectedIndex = -1;
    private String languageKey = "";

    // Create and Inflate the layout and return the ViewHolder object
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Use layoutInflater to inflate our custom layout
        View questionListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_complaint_tags_row, parent, false);
        return new MyViewHolder(questionListView);
    }

    // Populate the textViews with data
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        KnComplaintContract knComplaintContract = knComplaintEntityList.get(position);
        holder.categoryComplaintNameTv.setText(knComplaintContract.getComplaintText());
        // The getComplaintInHindi value is passed as the language options string, and only when
        // non-empty; otherwise the plain complaint text set above stays.
        if(!TextUtils.isEmpty(knComplaintContract.getComplaintInHindi())){
            Helper.setLanguageText(holder.categoryComplaintNameTv,knComplaintContract.getComplaintInHindi(),languageKey);
        }
        // The position is captured at bind time, so the reported complaint index is the one this
        // row had when it was last bound.
        holder.complaintTagLl.setOnClickListener(view -> onSelectComplaintTag(knComplaintContract, categorySelectedIndex, position));
        // Both flags are applied to the text view on every bind, so a recycled holder never keeps
        // a previous tag's selected or enabled state.
        holder.categoryComplaintNameTv.setSelected(knComplaintContract.isSelectedChildCategory());
        holder.categoryComplaintNameTv.setEnabled(knComplaintContract.isValidComplaint());

    }

    /**
     * ComplaintSearchAdapter implements this by forwarding all three arguments unchanged to its
     * own selectComplaint.
     */
    public abstract void onSelectComplaintTag(KnComplaintContract item, int categorySelectedIndex, int complaintSelectedIndex);

    @Override
    public int getItemCount() {
        return knComplaintEntityList.size();
    }

    // Provide a direct reference to each of the views
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView categoryComplaintNameTv;
        private LinearLayout complaintTagLl;

        public MyViewHolder(View itemView) {
            super(itemView);
            categoryComplaintNameTv = itemView.findViewById(R.id.categoryComplaintNameTv);
            complaintTagLl = itemView.findViewById(R.id.complaintTagLl);
        }
    }
}
