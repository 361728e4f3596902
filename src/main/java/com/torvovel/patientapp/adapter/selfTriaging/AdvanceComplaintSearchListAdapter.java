/*
 * The self-triage complaint search results: one row per complaint with its text, shown in the
 * chosen monitoring language when the complaint carries language options (as the complaint tags
 * do), and marked when the complaint is selected. The screen toggles the entries' selected flags
 * and calls notifyDataSetChanged; the row layout is the one it passes.
 */
package com.torvovel.patientapp.adapter.selfTriaging;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.utils.Helper;

import java.util.List;

public class AdvanceComplaintSearchListAdapter extends ArrayAdapter<KnComplaintContract> {
    private final int layoutResourceId;
    private final String monitoringLanguage;

    public AdvanceComplaintSearchListAdapter(Context context, int layoutResourceId, List<KnComplaintContract> complaintList, String monitoringLanguage) {
        super(context, layoutResourceId, complaintList);
        this.layoutResourceId = layoutResourceId;
        this.monitoringLanguage = monitoringLanguage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        KnComplaintContract complaint = getItem(position);
        TextView complaintName = row.findViewById(R.id.txt_complaint_name);
        complaintName.setText(complaint.getComplaintText());
        if (!TextUtils.isEmpty(complaint.getComplaintInHindi())) {
            Helper.setLanguageText(complaintName, complaint.getComplaintInHindi(), monitoringLanguage);
        }
        boolean selected = complaint.getSelected() != null && complaint.getSelected();
        row.setSelected(selected);
        row.findViewById(R.id.img_complaint_selected).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return row;
    }
}
