/*
 * Binds each visit row of the patient's visit cursor to a date tile showing year, day-month and
 * 12-hour time of the visit (torvovel_visited_on, kept as "dd.MMM.yyyy HH:mm"; a date in another
 * form is shown as it is). As LabReportOrderCursorAdapter does for lab orders, the highlight comes
 * from a parallel PatientEntity list looked up by the cursor's position, which must match the
 * cursor row for row; in sharing mode a non-clickable checkbox shows each visit's checked state.
 * resetSelectedViewList swaps in a new list without redrawing.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.utils.ConstantDef;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VisitTileCursorAdapter extends CursorAdapter {
    private final LayoutInflater mInflater;
    private ArrayList<PatientEntity> visitList;
    private final boolean sharingVisit;

    public VisitTileCursorAdapter(Context context, Cursor c, int flags, ArrayList<PatientEntity> visitList, boolean sharingVisit) {
        super(context, c, flags);
        mInflater = LayoutInflater.from(context);
        this.visitList = visitList;
        this.sharingVisit = sharingVisit;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(R.layout.self_monitoring_visit_dates_item_renderer, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        RelativeLayout mainLayout = view.findViewById(R.id.visitDateLL);
        TextView yearTv = view.findViewById(R.id.txt_year);
        TextView dateTv = view.findViewById(R.id.dateTxt);
        TextView timeTv = view.findViewById(R.id.timeTxt);
        CheckBox checkBox = view.findViewById(R.id.image_selected);
        view.findViewById(R.id.offlineReqImg).setVisibility(View.GONE);

        int pos = cursor.getPosition();
        boolean checked = visitList != null && pos < visitList.size() && Boolean.TRUE.equals(visitList.get(pos).getCheckedState());
        mainLayout.setBackgroundColor(checked ? context.getResources().getColor(R.color.primaryColor) : Color.TRANSPARENT);
        if (sharingVisit) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setClickable(false);
            checkBox.setChecked(checked);
        }

        String visitedOn = cursor.getString(cursor.getColumnIndexOrThrow("torvovel_visited_on"));
        try {
            Date visitDate = ConstantDef.simpleFormatddMMMyyyyHHmm.parse(visitedOn);
            yearTv.setText(new SimpleDateFormat("y").format(visitDate));
            dateTv.setText(new SimpleDateFormat("dd MMM").format(visitDate));
            timeTv.setText(new SimpleDateFormat("hh:mm a").format(visitDate));
        } catch (ParseException | NullPointerException e) {
            yearTv.setText("");
            dateTv.setText(visitedOn);
            timeTv.setText("");
        }
    }

    public void resetSelectedViewList(ArrayList<PatientEntity> resetList) {
        this.visitList = resetList;
    }
}
