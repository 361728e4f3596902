/*
 * The two-group monitoring checklist: group headers are the titles given (Symptoms, Patient
 * Tracked Data) and each group's children are its parameters. A symptom is a checkbox whose state
 * is kept in the parameter's response as "Yes" or "No"; a tracked value (such as temperature) is a
 * field whose text is kept as the response, with the parameter's unit beside it. Any answer enables
 * the save button; the screen checks the answers when it is pressed.
 */
package com.torvovel.patientapp.customComponent;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.PtMonitorVO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Children are found by looking up the header text in the children map, so group order comes from
 * headers. The row listeners edit the PtMonitorVO objects in that map in place, so the caller
 * reads the answers back from the same map it passed in.
 */
public class MonitoringParameterArrayAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<String> headers;
    private final HashMap<String, ArrayList<PtMonitorVO>> children;
    /**
     * Every edit in any row enables this button, and the adapter never disables it again.
     */
    private final ImageView btnSave;

    public MonitoringParameterArrayAdapter(Context context, Activity activity, ArrayList<String> headers,
                                           HashMap<String, ArrayList<PtMonitorVO>> children, ImageView btnSave) {
        // The activity is used for inflating when one is given; otherwise the plain context is
        // used.
        this.inflater = LayoutInflater.from(activity != null ? activity : context);
        this.headers = headers;
        this.children = children;
        this.btnSave = btnSave;
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header that has no entry in children counts as an empty group, with zero rows.
        ArrayList<PtMonitorVO> group = children.get(headers.get(groupPosition));
        return group == null ? 0 : group.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this has no null check, so it needs the header's key to be
        // present in children; the list asks for children only within the count it was given.
        return children.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids start again at 0 in each group, so they are unique only within one group,
        // which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows use the platform's one-line expandable item layout and reuse convertView,
        // since they hold no listeners.
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(headers.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final PtMonitorVO parameter = (PtMonitorVO) getChild(groupPosition, childPosition);
        // A value of 1 gives a value-field row with the unit beside it; any other value, 0
        // included, gives a checkbox row.
        if (parameter.getAutoMonitorParameter() == 1) {
            // Child rows are inflated fresh each time and convertView is ignored, so a reused view
            // can never carry an earlier row's listener, which would then write to the wrong
            // parameter.
            View view = inflater.inflate(R.layout.row_monitoring_parameter_value, parent, false);
            ((TextView) view.findViewById(R.id.tv_monitoring_parameter_name)).setText(parameter.getPtMonitoringParameter());
            ((TextView) view.findViewById(R.id.tv_monitoring_parameter_unit)).setText(parameter.getUnit());
            EditText value = view.findViewById(R.id.et_monitoring_parameter_value);
            // The stored answer is filled in before the watcher is added, so loading it does not
            // count as an edit and does not enable save.
            value.setText(parameter.getPtMonitoringResponse());
            value.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Whatever the field holds is stored as the response, including "" once the
                    // field is cleared.
                    parameter.setPtMonitoringResponse(s.toString());
                    btnSave.setEnabled(true);
                }
            });
            return view;
        }
        View view = inflater.inflate(R.layout.row_monitoring_parameter_check, parent, false);
        CheckBox check = view.findViewById(R.id.cb_monitoring_parameter);
        check.setText(parameter.getPtMonitoringParameter());
        // Only "Yes" ticks the box, in any letter case; null, "No" or any other text shows
        // unticked.
        check.setChecked("Yes".equalsIgnoreCase(parameter.getPtMonitoringResponse()));
        // The listener is added after setChecked, so showing the stored state writes nothing. For
        // example, a null response shows unticked and stays null until the user taps the box,
        // which stores "Yes", and a second tap stores "No".
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                parameter.setPtMonitoringResponse(isChecked ? "Yes" : "No");
                btnSave.setEnabled(true);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
