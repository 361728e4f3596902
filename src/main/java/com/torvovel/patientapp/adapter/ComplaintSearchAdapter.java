/*
 * Shows complaint categories as rows, each with a name and a nested, wrapping set of complaint
 * tags served by ComplaintSearchTagsAdapter. The language key is resolved once at construction and
 * passed to Helper.setLanguageText for every category name. Each bind builds a fresh tag adapter
 * carrying the row position, so a tag tap reaches the subclass's selectComplaint with both the
 * category index and the tag index. The adapter keeps no selection state of its own, and
 * subclasses must implement selectComplaint.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

/**
 * Adapter for complaint categories with their complaint tags
 */
public abstract class ComplaintSearchAdapter extends RecyclerView.Adapter<ComplaintSearchAdapter.MyViewHolder> {
    private List<KnComplaintContract> knComplaintEntityList;
    private Context context;

    // Add a RecyclerView.Adapter constructor and pass the arrayList
    public ComplaintSearchAdapter(Context context, List<KnComplaintContract> knComplaintEntityList) {
        this.context = context;
        this.knComplaintEntityList = knComplaintEntityList;
        // When no language preference is stored, the lower-cased English string resource becomes
        // the key; otherwise the stored value is read as is.
        if (!CommanStoredPreferences.checkForPreferences(context, context.getResources().getString(R.string.monitoring_language_key))) {
            languageKey = context.getResources().getString(R.string.english).toLowerCase();
        } else {
            languageKey = CommanStoredPreferences.getSentenceStringPref(context,context.getResources().getString(R.string.monitoring_language_key));
        }
    }
    /**
     * Field initializers run before the constructor body, so this empty default is always replaced
     * by the constructor's value even though the declaration appears later.
     */
    private String languageKey = "";

    // Create and Inflate the layout and return the ViewHolder object
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Use layoutInflater to inflate our custom layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_triage_complaint_row, parent, false);
        return new MyViewHolder(view);
    }

    // Populate the textViews with data
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        KnComplaintContract knComplaintContract = knComplaintEntityList.get(position);
        holder.categoryNameTv.setText(knComplaintContract.getCategoryName());
        // The plain category name is set first so a row still has text when no language options
        // exist; the options string is applied only when non-empty.
        if(!TextUtils.isEmpty(knComplaintContract.getCategoryLanguageOptions())){
            Helper.setLanguageText(holder.categoryNameTv,knComplaintContract.getCategoryLanguageOptions(),languageKey);
        }
        // A category with a null or empty complaint list gets no new tag adapter.
        if (knComplaintContract.getmComplaintContractEntityList()!=null && knComplaintContract.getmComplaintContractEntityList().size() > 0) {
            // A new tag adapter is built on every bind, with position passed as the category index
            // so the click callback can tell which category the tag belongs to.
            holder.triageSubcategoryRv.setAdapter(new ComplaintSearchTagsAdapter(holder.triageSubcategoryRv.getContext(), knComplaintContract.getmComplaintContractEntityList(), position) {
                @Override
                public void onSelectComplaintTag(KnComplaintContract item, int categorySelectedIndex, int complaintSelectedIndex) {
                    selectComplaint(item, categorySelectedIndex, complaintSelectedIndex);
                }
            });

        } else {
            holder.triageSubcategoryRv.setAdapter(null);
        }
    }
    /**
     * Receives every tag tap from every category; categorySelectedIndex is the outer row position
     * and complaintSelectedIndex is the tag's position within that category.
     */
    public abstract void selectComplaint(KnComplaintContract item, int categorySelectedIndex, int complaintSelectedIndex) ;

    @Override
    public int getItemCount() {
        return knComplaintEntityList.size();
    }

    // Provide a direct reference to each of the views
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView categoryNameTv;
        private RecyclerView triageSubcategoryRv;
        public MyViewHolder(View itemView) {
            super(itemView);
            triageSubcategoryRv = itemView.findViewById(R.id.triageSubcategoryRv);
            // The flexbox manager lays tags out left to right from the start edge and wraps them
            // onto new lines rather than scrolling sideways, so a category with many tags grows
            // taller. It is set once per holder and used by every tag adapter assigned to that
            // holder later.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            triageSubcategoryRv.setLayoutManager(flexboxLayoutManager);
            categoryNameTv = itemView.findViewById(R.id.categoryNameTv);
        }
    }

}
