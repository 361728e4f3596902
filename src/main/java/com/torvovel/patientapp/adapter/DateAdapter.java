/*
 * Renders visit dates as adapter-view rows, highlighting the checked one and splitting each stored
 * date string into a day-month-year block and a time. Selection comes from each DateModel's
 * isChecked flag, so callers move the highlight by toggling those flags and refreshing the
 * adapter.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.DateModel;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DateAdapter extends BaseAdapter {

	List<DateModel> date;
	Context context;

	private LayoutInflater inflater;

	public DateAdapter(List<DateModel> date, Context applicationContext) {
		this.date = date;
		this.context = applicationContext;
		inflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return date.size();
	}

	@Override
	public Object getItem(int i) {
		return date.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		// convertView is reused when offered, so both branches of the selection styling below must
		// set every colour to undo a previous row's state.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.self_monitoring_visit_dates_item_renderer, null);
		// Output patterns: "y" gives the year, "dd.MMM" gives the day and abbreviated month, and
		// "hh:mm a" gives twelve-hour time with an AM/PM marker.
		SimpleDateFormat df = new SimpleDateFormat("y");
		SimpleDateFormat df1 = new SimpleDateFormat("dd.MMM");
		SimpleDateFormat df2 = new SimpleDateFormat("hh:mm a");

		RelativeLayout dateRl = (RelativeLayout) convertView.findViewById(R.id.visitDateLL);
		TextView dateTxt = (TextView) convertView.findViewById(R.id.dateTxt);
		TextView timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);
        boolean isSelected=date.get(i).isChecked();
        if(isSelected){
			dateRl.setBackgroundColor(Color.rgb(17,102,83));
			dateTxt.setTextColor(Color.WHITE);
			timeTxt.setTextColor(Color.WHITE);
		}
        else {
			dateRl.setBackgroundColor(Color.TRANSPARENT);
			dateTxt.setTextColor(Color.rgb(17,102,83));
			timeTxt.setTextColor(Color.rgb(17,102,83));
		}

		String dateStr = date.get(i).getDate();
		Calendar c = Calendar.getInstance();
		// Stored dates must follow "dd.MMM.yyyy hh:mm a" in the device's default locale; if
		// parsing fails, the stack trace is printed and the row shows the stored text as it is,
		// with no time.
		SimpleDateFormat formatter = new SimpleDateFormat("dd.MMM.yyyy hh:mm a");
		try {
			c.setTime(formatter.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
			dateTxt.setText(dateStr);
			timeTxt.setText("");
			return convertView;
		}
		Timestamp timeStampDate = new Timestamp(c.getTimeInMillis());
		// The day and month go on the first line and the year on the second, so a stored value
		// beginning "05.Mar" shows "05.Mar" above its year.
		dateTxt.setText(df1.format(timeStampDate) + "\n" + df.format(timeStampDate));
		timeTxt.setText(df2.format(timeStampDate));

		return convertView;
	}
}
