/*
 * Backs an expandable list in which schedule groups are headers and their doses are children, both
 * read from the same group and child ImmunizationVO structure. Header colors come from dose
 * statuses that getGroupView computes and writes back into the objects while it draws. Child rows
 * show the dose, the administered date and the age at vaccination, colored by status. The more
 * icon hands the dose and its group and child positions to the ImmunizationActivity. Every view is
 * inflated again on each call, and the passed convertView is not reused.
 */
package com.torvovel.patientapp.activity.immunization;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.vo.ImmunizationVO;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ScheduleExpandableListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private List<ImmunizationVO> _listDataHeader; // header titles
    /**
     * Activity that receives the more-icon taps through openImmunizationScheduleActivity.
     */
    private ImmunizationActivity immunizationFragment;

    public ScheduleExpandableListAdapter(Context context, List<ImmunizationVO> listDataHeader,
                                ImmunizationActivity fragment) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this.immunizationFragment = fragment;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Expects every group to have a non-null child list.
        return this._listDataHeader.get(groupPosition).getGroupChildArr().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, in line with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {


        LayoutInflater infalInflater = (LayoutInflater) this._context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalInflater.inflate(R.layout.vaccine_schedule_adapter, null);

        final ImmunizationVO immunizationVO = (ImmunizationVO) getChild(groupPosition, childPosition);

        LinearLayout scheduleBox = (LinearLayout) convertView.findViewById(R.id.scheduleBox);
        TextView vaccineNameLbl = (TextView) convertView.findViewById(R.id.vaccineLbl);
        TextView vaccineFullNameLbl = (TextView) convertView.findViewById(R.id.vaccineFullNameLbl);
        TextView dateLbl = (TextView) convertView.findViewById(R.id.dateLbl);
        TextView vaccinationAgeLbl = (TextView) convertView.findViewById(R.id.vaccinationAgeLbl);
        ImageView moreImg = (ImageView) convertView.findViewById(R.id.moreBtn);

        vaccineNameLbl.setText(immunizationVO.getDose());
        // The full vaccine name appears in brackets only when it differs from the dose label;
        // otherwise it keeps the layout's default visibility.
        if (!immunizationVO.getDose().equals(immunizationVO.getVaccineName())) {
            vaccineFullNameLbl.setVisibility(View.VISIBLE);
            vaccineFullNameLbl.setText("(" + immunizationVO.getVaccineName() + ")");
        }

        scheduleBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


            }
        });

        // Rows without an administered date show no date or age, and their more icon gets no
        // listener.
        if (immunizationVO.getAdministeredDate() != null) {
            dateLbl.setText(ConstantDef.appt_12hr_formatter_with_dot.format(immunizationVO.getAdministeredDate()));
            dateLbl.setVisibility(View.VISIBLE);

            if(StringUtils.isNotBlank(immunizationVO.getPtExactAge())){
                vaccinationAgeLbl.setText("At Age : " + immunizationVO.getPtExactAge() );
                vaccinationAgeLbl.setVisibility(View.VISIBLE);
            }
            // Green when there is no due status and the status equals the given string; red for
            // Due or Over Due, and Over Due also replaces the date text.
            if ((StringUtils.isBlank(immunizationVO.getDoseStatus())) && immunizationVO.getStatus().
                    equals(_context.getResources().getString(R.string.given))) {
                dateLbl.setTextColor(Color.rgb(0, 204, 102)); // green Color
            } else if (StringUtils.isNotBlank(immunizationVO.getDoseStatus()) && (immunizationVO.getDoseStatus().
                    equals("Due") || immunizationVO.getDoseStatus().
                    equals("Over Due"))) {
                dateLbl.setTextColor(Color.RED);
                if (immunizationVO.getDoseStatus().
                        equals("Over Due")) {
                    dateLbl.setText(immunizationVO.getDoseStatus());
                }
            }

            moreImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    immunizationFragment.openImmunizationScheduleActivity(immunizationVO, groupPosition, childPosition);
                }
            });
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataHeader.get(groupPosition).getGroupChildArr().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ImmunizationVO groupVO = (ImmunizationVO) getGroup(groupPosition);
        String headerTitle = groupVO.getMainSchedule();
        boolean isAllDoesNotDue = true;
        String previousGroupStatus = groupVO.getDoseStatus();
        boolean childStatusChanged = false;

        LayoutInflater infalInflater = (LayoutInflater) this._context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalInflater.inflate(R.layout.collapsible_panel_group_header,
                null);

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);

        // Stops at the first dose with a non-blank due status, leaving that as the group's status.
        // The group is marked Done only when every dose has a blank due status and a non-blank
        // status other than the not-given string. For example, a given dose followed by one with a
        // blank status leaves the group blank and uncolored.
        for (ImmunizationVO schedVO : groupVO.getGroupChildArr()) {
            String statusDose = EMRcommonCodeUtils.checkForDueDose(schedVO, _context);
            if (!StringUtils.equals(schedVO.getDoseStatus(), statusDose)) {
                childStatusChanged = true;
            }
            schedVO.setDoseStatus(statusDose);
            groupVO.setDoseStatus(statusDose);
            if (!StringUtils.isBlank(statusDose)) {
                isAllDoesNotDue = false;
                break;
            } else {
                if ((StringUtils.isBlank(schedVO.getStatus())) ||
                        ((StringUtils.isNotBlank(schedVO.getStatus()) &&
                                schedVO.getStatus().equals(_context.getResources().
                                        getString(R.string.not_given))))) {
                    isAllDoesNotDue = false;
                }
            }
        }
        if (isAllDoesNotDue) {
            groupVO.setDoseStatus("Done");
        }
        if (childStatusChanged || !StringUtils.equals(previousGroupStatus, groupVO.getDoseStatus())) {
            ScheduleExpandableListAdapter.this.notifyDataSetChanged();
        }


        // Red with white text for Due or Over Due, green for Done; any other status keeps the
        // layout's colors.
        if (StringUtils.isNotBlank(groupVO.getDoseStatus())) {
            if (groupVO.getDoseStatus().equals("Due") ||
                    groupVO.getDoseStatus().equals("Over Due")) {
                convertView.setBackgroundColor(Color.rgb(255, 0, 0));
                lblListHeader.setTextColor(Color.WHITE);

            } else if (groupVO.getDoseStatus().equals("Done")) {
                convertView.setBackgroundColor(Color.rgb(0, 204, 102));
                lblListHeader.setTextColor(Color.WHITE);
            }
        }

        lblListHeader.setText(headerTitle);

        ImageView plusimage = (ImageView) convertView.findViewById(R.id.headerplus);
        ImageView minusimage = (ImageView) convertView.findViewById(R.id.headerminus);
        // Shows the minus icon when the group is expanded and the plus icon when it is collapsed.
        if (isExpanded) {
            plusimage.setVisibility(View.GONE);
            minusimage.setVisibility(View.VISIBLE);
        } else {
            plusimage.setVisibility(View.VISIBLE);
            minusimage.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; row taps are handled only through the more icon's listener.
        return false;
    }
}
