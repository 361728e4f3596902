/*
 * Builds one list from every stored report of the logged-in patient. onCreate shows the test name
 * taken from the testName extra, and it reads PtID from SessionManager. fetchReportXML then loads
 * the report rows from DbHelper. Each row's report XML goes to
 * Helper.parseXmlForIndependentInvestigation, together with the test name and the row's
 * investigation date, and the list the helper returns is kept in temp_independent_investigation.
 * That list then backs a LabReportInvestigationGraphAdapter on the ListView, and the chart view
 * stays hidden.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.IndependentInvestigationVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
    Lists the stored lab values of the patient for a single test.
 */

public class LabReportDataTableActivity extends Activity {
    ListView labReportList;
    TextView patientName;
    SessionManager session;
    HashMap<String, String> user;
    private int k = 0;
    // intent key for the test name
    public static final String KEY_TEST_NAME = "testName";
	LinearLayout chartLL;

	private LabReportInvestigationGraphAdapter labReportAdapterForIndependent;
	List<IndependentInvestigationVO> temp_independent_investigation;
	private TextView testNameTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lab_report_graph);
		testNameTxt = (TextView) findViewById(R.id.testNameTxt);
		labReportList = (ListView) findViewById(R.id.responseList);
		chartLL = (LinearLayout) findViewById(R.id.chart);
		chartLL.setVisibility(View.GONE);
		temp_independent_investigation = new ArrayList<>();
		Intent intent = getIntent();
		if(intent != null) {
			// Html.fromHtml turns markup in the name into styled text; the plain text is later
			// read back from this view and used as the test name to match.
			testNameTxt.setText(Html.fromHtml(intent.getStringExtra(KEY_TEST_NAME)));
		}

		k = 0;
		temp_independent_investigation.clear();
		// session gives the logged-in user's details such as the patient ID
		session = new SessionManager(getApplicationContext());
		user = session.getUserDetails();


		try {
			// Any failure here, such as a PtID that is not a number, is printed and swallowed, and
			// the list is then left without an adapter.
			fetchReportXML(testNameTxt.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(labReportAdapterForIndependent != null) {
			labReportAdapterForIndependent.notifyDataSetChanged();
		}
	}

	private void fetchReportXML(String testName) throws Exception {

		List<IndependentInvestigationVO> independentTestList = new ArrayList<>();
		// The empty list made above is replaced by this result; if the result is null or empty, no
		// adapter is set.
		independentTestList = DbHelper.getInstance(getApplicationContext()).getTestWiseLabData(Integer.parseInt(user.get("PtID")), 1);
		if(independentTestList != null && independentTestList.size() >0) {
			for (int j = 0 ; j < independentTestList.size(); j ++) {
				k = 0;
				parseXml(independentTestList.get(j).getReportXml(), testName, independentTestList.get(j).getInvestigationDate());
			}

			labReportAdapterForIndependent = new LabReportInvestigationGraphAdapter(temp_independent_investigation, LabReportDataTableActivity.this);
			labReportList.setAdapter(labReportAdapterForIndependent);
		}
	}

	private void parseXml(String reportXml, String testName, String investigationDate) throws Exception {

		// The helper returns the list to keep, and it is stored back here, so each report's call
		// builds on the list left by the one before.
		temp_independent_investigation = Helper.parseXmlForIndependentInvestigation(reportXml, testName, investigationDate, temp_independent_investigation);
	}

}
