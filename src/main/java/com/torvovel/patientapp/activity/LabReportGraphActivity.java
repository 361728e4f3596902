/*
 * Draws a line chart of one lab test's observed values over time. onCreate reads the test name
 * from the intent, and fetchReportXML loads the patient's stored lab reports. Each report's XML
 * goes through Helper.parseXmlForIndependentInvestigation, whose returned list replaces
 * temp_independent_investigation. drawChart then builds an AChartEngine dataset and renderer from
 * that list. The dataset is built first because it fills minValue and maxValue, which
 * setChartSettings reads to choose the Y axis range.
 */
package com.torvovel.patientapp.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.validator.Validation;
import com.torvovel.patientapp.vo.IndependentInvestigationVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LabReportGraphActivity extends Activity {

    /**
     * Created on the first drawChart call and added to the chart layout; later calls only repaint
     * it.
     */
    private GraphicalView mChartView;
    private TextView testNameTxt;
    ListView labReportList;
    TextView patientName;
    private int k=0;
    /**
     * Extremes of the numeric observed values, updated by getDemoDataset. Both start at 0, so
     * maxValue never falls below 0; minValue takes the first numeric value and then the smallest:
     * readings 4.2 and 7.9 leave maxValue 7.9 and minValue 4.2.
     */
    double minValue=0d,maxValue=0d;
    /**
     * Intent extra key for the test name; it holds the same string as
     * LabReportGraphTabLayout.KEY_TEST_NAME, which forwards the name under it.
     */
    public static final String KEY_TEST_NAME = "testName";
    SessionManager session;
    HashMap<String, String> user;
    /**
     * Entries for the chosen test gathered from all reports; the parse helper is given the current
     * list and its result replaces it.
     */
    List<IndependentInvestigationVO> temp_independent_investigation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lab_report_graph);
        testNameTxt= (TextView)findViewById(R.id.testNameTxt);
        labReportList = (ListView)findViewById(R.id.responseList);
        // Only the chart is shown on this screen; the list stays hidden.
        labReportList.setVisibility(View.GONE);

        temp_independent_investigation=new ArrayList<IndependentInvestigationVO>();
        Intent intent=getIntent();
        if(intent!=null){
            // The name may contain HTML; the rendered text read back from testNameTxt below is
            // what is matched against reports and used as the series title.
            testNameTxt.setText(Html.fromHtml(intent.getStringExtra(KEY_TEST_NAME)));
        }
        session = new SessionManager(getApplicationContext());
        // Supplies the "PtID" value that fetchReportXML parses into the patient id.
        user = session.getUserDetails();
        k=0;
        temp_independent_investigation.clear();
        // Any failure while loading or parsing, including a missing or non-numeric PtID, is
        // printed, and the screen is left without a chart.
        try {
            fetchReportXML(testNameTxt.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Queries DbHelper for this patient's lab data and parses every returned report for the test.
     * The chart is drawn only when at least one report comes back, and only once, after all of
     * them have been parsed.
     */
    private void fetchReportXML(String testName) throws Exception {
        List<String> report_xmls=new ArrayList<String>();
        List<IndependentInvestigationVO> independentInvestigationVOs=DbHelper.getInstance(getApplicationContext()).getTestWiseLabData(Integer.parseInt(user.get("PtID")), 2);
        if(independentInvestigationVOs!=null && independentInvestigationVOs.size()>0)
        {
            for(int i=0;i<independentInvestigationVOs.size();i++){
                k=0;
                parseXml( independentInvestigationVOs.get(i).getReportXml(),testName, independentInvestigationVOs.get(i).getInvestigationDate());

            }
            drawChart();
        }
    }

    private void parseXml(String xmlFullReport ,String testName, String investigationDate) throws Exception {

        temp_independent_investigation= Helper.parseXmlForIndependentInvestigation(xmlFullReport,testName,investigationDate,temp_independent_investigation);
    }

    private void drawChart() {
        // Must run before the renderer is built, because it sets maxValue and minValue, which
        // setChartSettings uses.
        XYMultipleSeriesDataset demoDataset =getDemoDataset(temp_independent_investigation);
        XYMultipleSeriesRenderer demoRenderer = getDemoRenderer(temp_independent_investigation);
        if (mChartView == null) {
            LinearLayout layout = (LinearLayout)findViewById(R.id.chart);
            mChartView =ChartFactory.getLineChartView(LabReportGraphActivity.this, demoDataset, demoRenderer);
            // Widens the touch area around each point that AChartEngine uses to select it.
            demoRenderer.setSelectableBuffer(100);
            layout.addView(mChartView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        } else {
            // On later calls the existing view is only repainted.
            mChartView.repaint();
        }
    }

    /**
     * Builds one series named after the test. The x position steps by 3 for every entry with a
     * non-empty value, including non-numeric ones, which get no point, so positions stay aligned
     * with the date labels that getDemoRenderer places with the same stepping. For values "5.1",
     * "pos" and "6.0", the points land at x=0 and x=6, and labels land at 0, 3 and 6.
     */
    private XYMultipleSeriesDataset getDemoDataset(List<IndependentInvestigationVO> temp_independent_investigation) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries series = new XYSeries(testNameTxt.getText().toString());
        if(temp_independent_investigation!=null && temp_independent_investigation.size()>0)
        {
        // Local counter that hides the field of the same name.
        int k=0;
        for(int i=0;i<temp_independent_investigation.size();i++)
        {
            IndependentInvestigationVO investigationVO=temp_independent_investigation.get(i);
            if(investigationVO.getObserved_value()!=null && !investigationVO.getObserved_value().isEmpty())
            {
                if(Validation.isNumeric(investigationVO.getObserved_value()))
                {
                    series.add(k, Double.parseDouble(investigationVO.getObserved_value().toString()));
                    if(maxValue < Double.parseDouble(investigationVO.getObserved_value().toString()))
                    {
                        maxValue=Double.parseDouble(investigationVO.getObserved_value().toString());
                    }
                    if(series.getItemCount()==1 || minValue > Double.parseDouble(investigationVO.getObserved_value().toString()))
                    {
                        minValue=Double.parseDouble(investigationVO.getObserved_value().toString());
                    }
                }

                k=k+3;
            }



        }
        // The series is added only when there are entries; otherwise the dataset is returned
        // empty.
        dataset.addSeries(series);
        }
        return dataset;
    }

    /**
     * Sets up one series renderer in the app theme colour with filled circles. It places each
     * entry's investigation date as an x text label, using the same skip rule and step of 3 as
     * getDemoDataset.
     */
    private XYMultipleSeriesRenderer getDemoRenderer(List<IndependentInvestigationVO> temp_independent_investigation) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setAxisTitleTextSize(20);
        renderer.setLabelsTextSize(25);
        renderer.setPointSize(5f);
        renderer.setShowLegend(false);
        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setColor(getResources().getColor(R.color.app_theme_color));
        r.setLineWidth(10);

        r.setPointStyle(PointStyle.CIRCLE);
        r.setFillPoints(true);
        r.setChartValuesTextSize(20);
        renderer.addSeriesRenderer(r);
        if(temp_independent_investigation!=null && temp_independent_investigation.size()>0)
        {
        int k=0;
        for(IndependentInvestigationVO investigationVO: temp_independent_investigation )
        {
            if(investigationVO.getObserved_value()!=null && !investigationVO.getObserved_value().isEmpty())
            {
                renderer.addXTextLabel(k, investigationVO.getInvestigationDate());
                k=k+3;
            }


              }
        }

        // Axis ranges depend on the first entry's reference values and test name.
        setChartSettings(renderer, temp_independent_investigation);
        return renderer;
    }

    /**
     * Styles the chart and chooses the Y range. When the first entry has no reference range
     * containing "-", Y runs from 0 to the smallest step in a fixed ladder that is above maxValue.
     * Otherwise the range starts from the reference bounds and is widened to cover the observed
     * values.
     */
    private void setChartSettings(XYMultipleSeriesRenderer renderer, List<IndependentInvestigationVO> temp_independent_investigation) {
        renderer.setChartTitle(" ");
        renderer.setXTitle(" ");
        renderer.setYTitle(" ");
        renderer.setXLabelsPadding(20);
        renderer.setYLabelsPadding(35);
        renderer.setShowGrid(true);
        renderer.setApplyBackgroundColor(true);
        // Zero numeric x labels, so only the date text labels appear on the x axis.
        renderer.setXLabels(0);
        int[] margin={10, 60, 10, 5};
        renderer.setMargins(margin);
        renderer.setDisplayChartValues(true);
        renderer.setPanEnabled(true, false); 
        renderer.setChartValuesTextSize(24);
        // Alpha 0 makes the margin area transparent.
        renderer.setMarginsColor(android.graphics.Color.argb(0, 1, 1, 1));
        renderer.setYLabelsColor(0, Color.BLACK);
        renderer.setXLabelsColor(Color.BLACK);
        double max=50000d,min=0.0d;
        // Comparisons are strict: maxValue 7.9 fails the < 1 and < 5 tests and passes < 10, giving
        // 0..10, while a value of exactly 10 gives 0..25.
        if(TextUtils.isEmpty(temp_independent_investigation.get(0).getReference_values()) || !temp_independent_investigation.get(0).getReference_values().contains("-"))
        {
            if(maxValue < 1.0d)
            {
                max=1.0d;
                min=0;
            }
            else if(maxValue< 5.0d)
            {
                max=5.0d;
                min=0;
            }
            else if(maxValue< 10.0d)
            {
                max=10.0d;
                min=0;
            }
            else if(maxValue< 25.0d)
            {
                max=25.0d;
                min=0;
            }
            else if(maxValue< 50.0d)
            {
                max=50.0d;
                min=0;
            }
            else if(maxValue< 100.0d)
            {
                max=100.0d;
                min=0;
            }
            else if(maxValue< 200.0d)
            {
                max=200.0d;
                min=0;
            }
            else if(maxValue< 1000.0d)
            {
                max=1000.0d;
                min=0;
            }
            else if(maxValue< 2000.0d)
            {
                max=2000.0d;
                min=0;
            }
            else if(maxValue< 5000.0d)
            {
                max=5000.0d;
                min=0;
            }
            else if(maxValue< 10000.0d)
            {
                max=10000.0d;
                min=0;
            }
            else if(maxValue< 20000.0d)
            {
                max=20000.0d;
                min=0;
            }
            else if(maxValue< 50000.0d)
            {
                max=50000.0d;
                min=0;
            }
            else if(maxValue< 100000.0d)
            {
                max=100000.0d;
                min=0;
            }
            else if(maxValue< 200000.0d)
            {
                max=200000.0d;
                min=0;
            }
            else if(maxValue< 500000.0d)
            {
                max=500000.0d;
                min=0;
            }
            else if(maxValue< 1000000.0d)
            {
                max=1000000.0d;
                min=0;
            }
            else if(maxValue< 5000000.0d)
            {
                max=5000000.0d;
                min=0;
            }
            else if(maxValue< 10000000.0d)
            {
                max=10000000.0d;
                min=0;
            }
            else
            {
                // Values of 10,000,000 or more get a 0..100 axis.
                max=100.0d;
                min=0;
            }
        }
        else if(temp_independent_investigation.get(0).getReference_values().contains("-"))
        {
            max=100.0d;
            // A range with a negative bound or extra dashes does not split into exactly two parts,
            // so the axis keeps 0..100.
            String[] refArray=temp_independent_investigation.get(0).getReference_values().split("-");
            if(refArray.length==2){
                // A bound that is not numeric keeps its default, 0 for min or 100 for max.
                if(Validation.isNumeric(refArray[0]))
                    min=Double.parseDouble(refArray[0]);
                if(Validation.isNumeric(refArray[1])){
                    max=Double.parseDouble(refArray[1]);
                }
                if(max< maxValue)
                {
                    max=maxValue +10;
                }

                if(minValue< min)
                {
                    if(minValue-10 >= 0)
                        min=minValue-10;
                    else
                        min=minValue;
                }
            }


            // Fixed ranges for these test names, matched ignoring case, replace the computed ones,
            // but only inside the reference-range branch.
            if(temp_independent_investigation.get(0).getTest_name().equalsIgnoreCase("Hemoglobin") || temp_independent_investigation.get(0).getTest_name().equalsIgnoreCase("HB")  )
            {min=2; max=20;}

            if(temp_independent_investigation.get(0).getTest_name().equalsIgnoreCase("pcv/hct"))
            {min=28; max=64;}


        }


        // A 0..10 window shows the points at x 0, 3, 6 and 9; horizontal panning set above reaches
        // the rest.
        renderer.setXAxisMin(0);
        renderer.setXAxisMax(10.0);
        renderer.setYAxisMin(min);
        renderer.setYAxisMax(max);
        // Marks the chart as placed inside a scrolling container.
        renderer.setInScroll(true);
        renderer.setZoomEnabled(false,false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when an activity started with request code 123 returns RESULT_OK.
        if(requestCode==123 && resultCode==RESULT_OK)
        {
            finish();
        }

    }
}
