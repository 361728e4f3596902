/*
 * Binds each cursor row of lab results to a date tile showing year, day-month and 12-hour time,
 * read from the result_creation_datetime_utc millisecond column. Selection does not come from the
 * cursor. A parallel DateModel list is looked up by the cursor's position, so that list must match
 * the cursor row for row, and resetSelectedViewList swaps in a new list without redrawing
 * anything.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.DateModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LabReportOrderCursorAdapter extends CursorAdapter {

	private final LayoutInflater mInflater;
	/**
	 * Indexed by cursor position in bindView, so a list shorter than the cursor makes get throw
	 * IndexOutOfBoundsException for the extra rows.
	 */
	private ArrayList<DateModel> labOrderList = new ArrayList<>();
	/**
	 * Boxed Boolean, so a null passed to the constructor throws NullPointerException when bindView
	 * unboxes it in the if.
	 */
	private Boolean sharingLab;

	public LabReportOrderCursorAdapter(Context context, Cursor c, int flags, ArrayList<DateModel> labOrderList, Boolean sharingLab) {
		super(context, c, flags);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.labOrderList = labOrderList;
		this.sharingLab = sharingLab;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mInflater.inflate(R.layout.self_monitoring_visit_dates_item_renderer, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.visitDateLL);

		TextView yearTv = (TextView) view.findViewById(R.id.txt_year);
		TextView dateTv = (TextView) view.findViewById(R.id.dateTxt);
		TextView timeTv = (TextView) view.findViewById(R.id.timeTxt);
		CheckBox checkBox = view.findViewById(R.id.image_selected);

		ImageView offlineImageView = (ImageView) view.findViewById(R.id.offlineReqImg);

		// This adapter always hides the offline marker that the shared row layout carries.
		offlineImageView.setVisibility(View.GONE);

		Integer pos = cursor.getPosition();
		DateModel dtVo = labOrderList.get(pos);

		// The background is set in both branches, so a recycled row never keeps the previous row's
		// highlight.
		if (dtVo.isChecked()) mainLayout.setBackgroundColor(context.getResources().getColor(R.color.primaryColor));
		else mainLayout.setBackgroundColor(Color.TRANSPARENT);

		if(sharingLab) {
			// when sharing, show a non-clickable checkbox reflecting the selection
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setClickable(false);
			if (dtVo.isChecked()) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
		}

		// The formatters are rebuilt on every bind and use the default locale and time zone; for
		// example, a result at 14:05 local time prints as 02:05 PM.
		SimpleDateFormat sdfYear = new SimpleDateFormat("y");
		SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM");
		SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm a");

		long dateTime = cursor.getLong(cursor.getColumnIndex("result_creation_datetime_utc"));
		Date dateObj = new Date(dateTime);

		yearTv.setText(sdfYear.format(dateObj));
		dateTv.setText(sdfDate.format(dateObj));
		timeTv.setText(sdfTime.format(dateObj));
	}

	/**
	 * Only the reference changes; the caller must trigger a redraw before rows show the new
	 * selection.
	 */
	public void resetSelectedViewList(ArrayList<DateModel> resetList){
		this.labOrderList = resetList;
	}
}
