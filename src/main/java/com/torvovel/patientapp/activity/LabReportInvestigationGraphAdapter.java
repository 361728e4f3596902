/*
 * List adapter that shows one row per lab entry: its investigation date, reformatted, and its
 * observed value.
 */
package com.torvovel.patientapp.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.vo.IndependentInvestigationVO;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LabReportInvestigationGraphAdapter extends BaseAdapter {

	public  List<IndependentInvestigationVO> labReport;
	LayoutInflater inflater;
	Context context;

	public LabReportInvestigationGraphAdapter(List<IndependentInvestigationVO> labReportList, Context context) {
		this.labReport = labReportList;
		this.context=context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return labReport.size();

	}

	@Override
	public Object getItem(int count) {
		return labReport.get(count);
	}

	@Override
	public long getItemId(int arg0) {
		// The row id is the row's position.
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// A new row is inflated on every call, and the recycled view passed in is not used.
		view = inflater.inflate(R.layout.lab_investigation_graph_item, null);
		TextView date=(TextView)view.findViewById(R.id.textView);
		TextView value=(TextView)view.findViewById(R.id.textView1);
		IndependentInvestigationVO labReportVO = labReport.get(position);
		Date trialTime = null;
		try {
			// The stored date is parsed with ConstantDef.dateFormatddMMyy and shown again through
			// dateFormatddMMMyyyy. On a ParseException the date text keeps whatever the layout
			// set.
			trialTime = ConstantDef.dateFormatddMMyy.parse(labReportVO.getInvestigationDate());
			Calendar cal = Calendar.getInstance();
			cal.setTime(trialTime);

			Timestamp timeStampDate = new Timestamp(cal
					.getTimeInMillis());
			date.setText(ConstantDef.dateFormatddMMMyyyy.format(timeStampDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}


		// The value view is hidden when the value is null or empty, so such rows show only the
		// date.
		if(!TextUtils.isEmpty(labReportVO.getObserved_value()) ) {
			value.setVisibility(View.VISIBLE);
			value.setText(labReportVO.getObserved_value());
		}
		else{
			value.setVisibility(View.GONE);
		}

		return view;
	}

}
