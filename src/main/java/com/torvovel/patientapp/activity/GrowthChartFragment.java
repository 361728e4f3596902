/*
 * Shows a child's height or weight growth chart: reference percentile curves read from a bundled
 * XML asset, with the patient's recorded vitals drawn over them. onCreateView reads the arguments,
 * loads the patient's vitals through DbHelper, passes them to the host activity, then picks the
 * asset and the axis window from gender, chart type and the recorded ages. drawChart builds the
 * renderers and dataset, and parseXmlAndAddDataInSeriesAndRendered fills them. The axis fields set
 * in onCreateView must be final before drawChart runs, because parsing and axis setup both read
 * them.
 */
package com.torvovel.patientapp.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.DgUsers;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PtVitals;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.XPath;
import org.dom4j.io.SAXReader;
import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * The host activity must implement getDataOfVitals; onAttach enforces this before onCreateView
 * uses the callback.
 */
public class GrowthChartFragment extends Fragment {

	private Context mContext;
	private GraphicalView mChartView;
	private View growthChartFragmentLayout;
	private int patientSqlitId;
	private String chartType="";
	private PatientEntity patientDetailVo;
	private DbHelper dbHelper;
	/**
	 * Raw list of PtVitals for the current chart type, as returned by fetchChartData; also read by
	 * getDemoRenderer and the XML parser.
	 */
	public List ptVitalsArray;
	/**
	 * XPath that selects every percentile row; each row holds p3, p25, p50, p75, p95 and month
	 * children.
	 */
	private String nodePath ="//percentile/percentileValue" ;
	/**
	 * Month window of percentile rows to plot; 230 is the default full range and also selects the
	 * step of 10 between x positions while parsing.
	 */
	private int minXAxisValue=0;
	private int maxXAxisValue=230;

	/**
	 * Y range starts with per-chart defaults in onCreateView and is narrowed to the under-24 or
	 * over-24 band once the recording ages are known.
	 */
	private int minYAxisValue;
	private int maxYAxisValue;
	/**
	 * Month of the first and last fetched vital; they are treated as the youngest and oldest
	 * recordings, so the list is expected in ascending month order.
	 */
	private Integer minVitalRecordingAge;
	private Integer maxVitalRecordingAge;
	private int ptCurrentAgeInMonths=0;
	private DgUsers dgUsers;
	private String age="";
	private LinearLayout progressLayout;
	/**
	 * "lbs" only when the stored country preference is United States, otherwise "kg"; the plotted
	 * values and the y-axis title stay in kilograms either way.
	 */
	String weightUnit="";

	private getDataOfVitals getDataOfVitals;

	/**
	 * Casts the activity to the callback interface; a failed cast is rethrown with the activity
	 * name so a wrong host fails at attach time, not later.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			getDataOfVitals = (getDataOfVitals) activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString()+ " must implement onSomeEventListener");
		}
	}
	/**
	 * Reads the arguments, computes the patient's age and chart window, and starts drawing;
	 * returns the bare layout when there is no chart type.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		growthChartFragmentLayout = inflater.inflate(R.layout.growth_chart_fragment, container,false);

		if(growthChartFragmentLayout==null){
			return null;
		}
		mContext = getActivity();
		dbHelper = DbHelper.getInstance(mContext);


		if (getArguments() != null) {
			chartType= getArguments().getString("ChartType");
			if (getArguments().containsKey("patient_local_sqlite_id")
					&& getArguments().getSerializable("patient_local_sqlite_id") != null) {
				patientSqlitId = getArguments().getInt("patient_local_sqlite_id");
			}
			if (getArguments().containsKey("family_patient")) {
				patientDetailVo = (PatientEntity) getArguments().getSerializable("family_patient");
			}
			// Age holds the date of birth string; it is parsed twice below, once for the age and
			// once as the fetch cutoff.
			age=patientDetailVo.getDateofBirth();
		}
		if(CommanStoredPreferences.getSentenceStringPref(mContext, "isCountryName").equalsIgnoreCase("United States")){
			weightUnit="lbs";
		}else{
			weightUnit="kg";
		}
		
		if(chartType==null){
			return growthChartFragmentLayout;
		}

		progressLayout = (LinearLayout) growthChartFragmentLayout.findViewById(R.id.progressLayout);
		String xmlStr="";
		Date birthDate = Helper.parseDate(age);
		Date today = new Date();
		// Age in months, approximated as 30 days per month
		DateTime birth = new DateTime(birthDate);
		DateTime now = new DateTime(today);
		// Days divided by 30 with integer division, e.g. 400 days gives 13 months; this age only
		// decides whether the wide y range above 24 months applies.
		int months = Days.daysBetween(birth, now).getDays()/30;
		ptCurrentAgeInMonths=(int) Math.floor(months);
		ptVitalsArray=dbHelper.fetchChartData(patientDetailVo.getPatientID(), chartType,Helper.parseDate(age));
		// The activity receives the fetched list before any drawing, even when it is null or
		// empty.
		getDataOfVitals.getDataOfVitalEvent(ptVitalsArray);
		String fileName="";
		if(ptVitalsArray!=null&& ptVitalsArray.size()>0){
			minVitalRecordingAge=Integer.parseInt(((PtVitals)ptVitalsArray.get(0)).getMonth());
			maxVitalRecordingAge=Integer.parseInt(((PtVitals)ptVitalsArray.get(ptVitalsArray.size()-1)).getMonth());
			if(chartType.equals(mContext.getResources().getString(R.string.height))){
				if(patientDetailVo.getGender().equals("F")){
					fileName="girlheight.xml";
				}else{
					fileName="boyheight.xml";
				}
				minYAxisValue=44;
				maxYAxisValue=79;
				// Height defaults to 44–79 cm, widened to 190 once the child is over 24 months;
				// weight below uses 2–9, widened to 100.
				if(ptCurrentAgeInMonths>24){
					maxYAxisValue=190;
				}

			}else{
				if(patientDetailVo.getGender().equals("F")){
					fileName="girlweight.xml";
				}else{
					fileName="boyweight.xml";
				}
				minYAxisValue=2;
				maxYAxisValue=9;
				if(ptCurrentAgeInMonths>24){
					maxYAxisValue=100;
				}

			}
			xmlStr = ReadFromfile(fileName, mContext);

			// Three cases: all recordings at or under 24 months gives x 0–24 with the small y
			// range; all over 24 starts x and y at the 24-month band (79 cm or 9 kg); a mix keeps
			// x 0–230 and the wider y range.
			if(maxVitalRecordingAge!=null&&maxVitalRecordingAge<=24){
				maxXAxisValue=24;

				if(chartType.equals(mContext.getResources().getString(R.string.height))){
					maxYAxisValue=79;
				}else{
					maxYAxisValue=9;
				}
			}else if(minVitalRecordingAge!=null&&minVitalRecordingAge>24){
				minXAxisValue=24;
				if(chartType.equals(mContext.getResources().getString(R.string.height))){
					minYAxisValue=79;
				}else{
					minYAxisValue=9;
				}
			}
			drawChart(xmlStr);
		}else{
			// With no vitals nothing is drawn, so the progress view is hidden after 5 seconds
			// instead of by drawChart.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					progressLayout.setVisibility(View.GONE);
				}
			}, 5000);
		}

		return growthChartFragmentLayout;
	}

	/**
	 * Reads an asset into one string, joining lines with no separator; if opening or reading
	 * fails, whatever was read so far is returned, possibly empty, and an empty string makes the
	 * parser add no series.
	 */
	public String ReadFromfile(String fileName, Context context) {
		StringBuilder returnString = new StringBuilder();
		InputStream fIn = null;
		InputStreamReader isr = null;
		BufferedReader input = null;
		try {
			fIn = context.getResources().getAssets().open(fileName, context.MODE_WORLD_READABLE);
			isr = new InputStreamReader(fIn);
			input = new BufferedReader(isr);
			String line = "";
			while ((line = input.readLine()) != null) {
				returnString.append(line);
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			try {
				if (isr != null)
					isr.close();
				if (fIn != null)
					fIn.close();
				if (input != null)
					input.close();
			} catch (Exception e2) {
				e2.getMessage();
			}
		}
		return returnString.toString();
	}



	/**
	 * Renderers and series are added in matching order, so the n-th renderer styles the n-th
	 * series; the chart view is created only after parsing and settings, then added to the chart
	 * container.
	 */
	private void drawChart(String str) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		XYMultipleSeriesRenderer multiRenderer = getDemoRenderer();
		parseXmlAndAddDataInSeriesAndRendered(str, nodePath, multiRenderer, dataset);
		setChartSettings(multiRenderer);
		LinearLayout chartContainer = (LinearLayout) growthChartFragmentLayout.findViewById(R.id.chart);

		mChartView = ChartFactory.getLineChartView(mContext, dataset, multiRenderer);
		multiRenderer.setSelectableBuffer(100);
		chartContainer.addView(mChartView, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,ActionBar.LayoutParams.FILL_PARENT));
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * Returns the child element's text, or "" when the child is missing or its text is the word
	 * "null", so callers can test with isNotBlank.
	 */
	private static String getNodeValues(Element nodeEle , String tag){

		String value = nodeEle.elementText(tag);
		if(value!=null&&!value.equalsIgnoreCase("null")){

		}else{
			value="";
		}
		return value;
	}

	/**
	 * Series renderer order is p3, p25, p50, p75, p95, then patient vitals, matching the order
	 * series are added to the dataset; the vitals renderer, with filled triangles and value
	 * labels, is added only when vitals exist.
	 */
	private XYMultipleSeriesRenderer getDemoRenderer() {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
				XYSeriesRenderer r = new XYSeriesRenderer(); // p3
		r.setColor(Color.rgb(161,37,95));
		r.setFillPoints(false);
		r.setGradientEnabled(true);
		r.setDisplayChartValues(false);
		renderer.addSeriesRenderer(r);

		r = new XYSeriesRenderer();//p25
		r.setColor(Color.rgb(154,31,216));
		r.setFillPoints(false);
		r.setDisplayChartValues(false);
		r.setGradientEnabled(true);
		renderer.addSeriesRenderer(r);

		r = new XYSeriesRenderer();//p50 blue
		r.setColor(Color.BLUE);
		r.setFillPoints(false);
		r.setDisplayChartValues(false);
		r.setGradientEnabled(true);
		renderer.addSeriesRenderer(r);

		r = new XYSeriesRenderer();//p75 light green
		r.setColor(Color.rgb(91,120,94));
		r.setFillPoints(false);
		r.setDisplayChartValues(false);
		r.setGradientEnabled(true);
		renderer.addSeriesRenderer(r);

		r = new XYSeriesRenderer();//p95 dark green
		r.setColor(Color.rgb(8,88,15));
		r.setFillPoints(false);
		r.setDisplayChartValues(false);
		r.setGradientEnabled(true);
		renderer.addSeriesRenderer(r);
		
		if(ptVitalsArray!=null&&ptVitalsArray.size()>0){
			r = new XYSeriesRenderer();//patient vitals, red
			r.setColor(Color.RED);
			r.setPointStyle(PointStyle.TRIANGLE);
			r.setFillPoints(true);
			r.setGradientEnabled(true);
			r.setChartValuesTextSize(25);
			r.setDisplayChartValues(true);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	/**
	 * Applies titles, colours, margins and the axis limits computed in onCreateView to the shared
	 * renderer.
	 */
	private void setChartSettings(XYMultipleSeriesRenderer renderer) {
		renderer.setAxisTitleTextSize(20);  // set text size labels of all the x and y axis
		renderer.setLabelsTextSize(25); // axis labels
		renderer.setPointSize(10);
		renderer.setChartTitle(chartType+" Growth Chart");
        renderer.setChartTitleTextSize(28);
		
        renderer.setXTitle("Age(months)");
        String yTitle="Weight(kg)";
        if(chartType.equals(mContext.getResources().getString(R.string.height))){
        	yTitle="Height(cm)";
        }else if(chartType.equalsIgnoreCase(mContext.getResources().getString(R.string.weight))&&weightUnit.equalsIgnoreCase("lbs")){
        	yTitle="Weight(kg)";
        }
        renderer.setYTitle(yTitle);
        renderer.setShowGrid(true);
        renderer.setFitLegend(true);
        renderer.setLegendTextSize(25);
        renderer.setLegendHeight(10);
        renderer.setAntialiasing(true);
        renderer.setApplyBackgroundColor(true);
        // Zero numeric x labels, so the axis shows only the month text labels added while parsing.
        renderer.setXLabels(0); 
        renderer.setMargins(new int[] {50,30,50,30});
        renderer.setPanEnabled(true, true);
        renderer.setMarginsColor(Color.argb(0x00,0x01, 0x01, 0x01));
        renderer.setYLabelsColor(0,Color.GRAY);
        renderer.setXLabelsColor(Color.GRAY);

        // X values are sequential positions starting at 0, not months, so the axis always starts
        // at 0 whatever month window was chosen.
        renderer.setXAxisMin(0);
        renderer.setXAxisMax(maxXAxisValue);

        renderer.setYAxisMin(minYAxisValue);
        renderer.setYAxisMax(maxYAxisValue);

        renderer.setInScroll(false);

        renderer.setZoomEnabled(true, true);
	}


	/**
	 * Parses the percentile XML, fills the percentile and patient vital series
	 * and adds the month labels of the x axis.
	 *
	 * @param xmll     percentile XML content
	 * @param nodePath XPath of the percentile value nodes
	 * @param renderer
	 * @param dataset
	 */
	private void parseXmlAndAddDataInSeriesAndRendered(String xmll, String nodePath,
			XYMultipleSeriesRenderer renderer, XYMultipleSeriesDataset dataset) {

		// The XML is parsed only when the string is non-empty; a parse failure leaves the document
		// null, and then no series, including the vitals series, is added to the dataset.
		InputStream xml = new ByteArrayInputStream(xmll.getBytes());
		Document document=null;

		if(!StringUtils.isEmpty(xmll)){
			SAXReader xmlReader = new SAXReader();
			try {
				document = xmlReader.read(xml);
			} catch (DocumentException e1) {
				e1.printStackTrace();
			}
		}

		if (document != null) {
			XYSeries p3Series = new XYSeries("p3"); // 0
			XYSeries p25Series = new XYSeries("p25");// 1
			XYSeries p50Series = new XYSeries("p50");// 2
			XYSeries p75Series = new XYSeries("p75");// 3
			XYSeries p95Series = new XYSeries("p95");// 4
			XYSeries vitalSeries=new XYSeries(chartType);//5
			XPath xpresultNode = DocumentHelper.createXPath(nodePath);
			// Next x position; each plotted percentile row takes one slot, and its month string
			// becomes the label at that slot.
			int xAxisvalue = 0;
			List schTasksRecords=null;
			List weightValueList=null;
			List monthList=null;
			// converted vital value; reset for each vital
			String unitOfVital="",convertedValue=""; 
			if (xpresultNode != null) {
				List listSchTasks = xpresultNode.selectNodes(document, xpresultNode);
				Element nodeEle = null;
				for (int nodeIndexUser = 0; nodeIndexUser < listSchTasks.size(); nodeIndexUser++) {
					nodeEle = (Element) listSchTasks.get(nodeIndexUser);
					
						String p3Value= getNodeValues(nodeEle, "p3");
						String p25Value= getNodeValues(nodeEle, "p25");
						String p50Value= getNodeValues(nodeEle, "p50");
						String p75Value= getNodeValues(nodeEle, "p75");
						String p95Value= getNodeValues(nodeEle, "p95");
						String ptAgeInMonths= getNodeValues(nodeEle, "month");

						// Only rows whose month lies within the window are plotted; rows before
						// the window are skipped without advancing the x position.
						if(minXAxisValue<=Integer.parseInt(ptAgeInMonths)&&maxXAxisValue>=Integer.parseInt(ptAgeInMonths)){
							// Upper bound of this row's month bucket: the next row's month, or the
							// window maximum for the last row.
							String nextptAgeInMonths=String.valueOf(maxXAxisValue);
							if(nodeIndexUser<listSchTasks.size()-1){
								Element nextNodeEle = (Element) listSchTasks.get(nodeIndexUser+1);
								nextptAgeInMonths= getNodeValues(nextNodeEle, "month");
							}

							if(StringUtils.isNotBlank(p3Value)&&StringUtils.isNotBlank(p25Value)
									&&StringUtils.isNotBlank(p50Value)&&StringUtils.isNotBlank(p75Value)&&StringUtils.isNotBlank(p95Value)){
								p3Series.add(xAxisvalue, Double.parseDouble(p3Value));
								p25Series.add(xAxisvalue, Double.parseDouble(p25Value));
								p50Series.add(xAxisvalue, Double.parseDouble(p50Value));
								p75Series.add(xAxisvalue, Double.parseDouble(p75Value));
								p95Series.add(xAxisvalue, Double.parseDouble(p95Value));
							}

							renderer.addXTextLabel(xAxisvalue, ptAgeInMonths);

							// Runs on the first plotted row only: every vital is converted once
							// into a value list aligned index-by-index with monthList; later rows
							// take the else branch and reuse those lists.
							if(schTasksRecords==null&&weightValueList==null){
								if(ptVitalsArray!=null&& ptVitalsArray.size()>0){

									// The list created depends on whether the chart type is
									// "Height", and the else branch below picks its list the same
									// way.
									if("Height".equalsIgnoreCase(chartType)){
										schTasksRecords=new ArrayList<String>();
									}else{
										weightValueList=new ArrayList<String>();
									}

									monthList=new ArrayList<String>();

									for(Iterator i=ptVitalsArray.iterator();i.hasNext();){
										PtVitals ptVitals=(PtVitals)i.next();
										String vitalName=ptVitals.getVitalName();
										unitOfVital=ptVitals.getVitalUnit();
										String vitalValue=ptVitals.getVitalValue();
										convertedValue="";

										if(chartType.equalsIgnoreCase(vitalName)&&StringUtils.isNotBlank(vitalValue)){
											if(vitalName.equalsIgnoreCase("Height")){
												// A blank unit, or a unit equal to the feet or inch
												// string, is read as foot-inch notation; for example
												// "5'4" splits into "5" and "4", giving "5.4" in
												// feet, while "30''" splits to just "30" and, with a
												// blank unit, is taken as inches.
												if(StringUtils.isBlank(unitOfVital)||mContext.getResources().getString(R.string.feet).equalsIgnoreCase(unitOfVital)||
														mContext.getResources().getString(R.string.inch).equalsIgnoreCase(unitOfVital)){
													if(StringUtils.isBlank(unitOfVital)){
														if(vitalValue.contains("''")){
															unitOfVital=mContext.getResources().getString(R.string.inch);
														}else{
															unitOfVital=mContext.getResources().getString(R.string.feet);
														}		
													}

													String vAlues [] = vitalValue.trim().split("'");
													vitalValue=vAlues[0];
													if(vAlues.length>1){
														unitOfVital=mContext.getResources().getString(R.string.feet);
														vitalValue=vitalValue+"."+vAlues[1].trim();
													}
												}
												// Height is converted to centimetres and weight to
												// kilograms, so both match the reference tables.
												convertedValue=String.valueOf(EMRcommonCodeUtils.convertHeightIntoCms(vitalValue, unitOfVital,mContext));
											}
											else if(vitalName.equalsIgnoreCase("Weight")){ // weight in kg
												convertedValue=String.valueOf(EMRcommonCodeUtils.convertWeightIntoKg(Double.parseDouble(vitalValue), unitOfVital,mContext));
											}
										}

										if("Height".equalsIgnoreCase(chartType)){
											schTasksRecords.add(convertedValue);
										}else{
											weightValueList.add(convertedValue); // weight in kg
										}
										monthList.add(ptVitals.getMonth());

										// A vital is plotted at this row's x position when its
										// month falls in [this row's month, next row's month); for
										// example with rows at 6 and 9, a month-7 recording is
										// drawn at the 6-month slot.
										if(StringUtils.isNotBlank(convertedValue)&&Integer.parseInt(ptVitals.getMonth())>=Integer.parseInt(ptAgeInMonths)&&Integer.parseInt(ptVitals.getMonth())<Integer.parseInt(nextptAgeInMonths)){
											vitalSeries.add(xAxisvalue, Double.parseDouble(convertedValue));
											System.out.println(ptAgeInMonths+" age in months***********value*** "+convertedValue);
										}
									}
								}

							}else {
								List vitalsArray=null;
								if("Height".equalsIgnoreCase(chartType)){
									vitalsArray=schTasksRecords;
								}else{
									vitalsArray=weightValueList;
								}
								// Same bucket test as the first pass, using the cached converted
								// values and their months by shared index.
								for(int k=0;k<vitalsArray.size();k++){
									String vitalValue=((String)vitalsArray.get(k));
									if(StringUtils.isNotBlank(vitalValue)&&(Integer.parseInt((String)monthList.get(k))>=Integer.parseInt(ptAgeInMonths)
											&&Integer.parseInt((String)monthList.get(k))<Integer.parseInt(nextptAgeInMonths))){
										vitalSeries.add(xAxisvalue, Double.parseDouble(vitalValue));
										System.out.println(ptAgeInMonths+" age in months**inside array looppppppppp**value*** "+vitalValue);
									}
								}
							}

							// The full 0–230 window advances 10 per row, while a narrowed window
							// advances 1.
							if(maxXAxisValue==230){
								xAxisvalue = xAxisvalue+10;
							}else{
								xAxisvalue = xAxisvalue+1;
							}
						}
						// Stops at the first row past the window maximum, relying on rows being in
						// ascending month order.
						if(maxXAxisValue<Integer.parseInt(ptAgeInMonths)){
							break;
						}
					
				}
			}

			// Added in the same order as the renderers from getDemoRenderer, so each series gets
			// its intended colour.
			dataset.addSeries(p3Series);
			dataset.addSeries(p25Series);
			dataset.addSeries(p50Series);
			dataset.addSeries(p75Series);
			dataset.addSeries(p95Series);
			dataset.addSeries(vitalSeries);

		}
	}
	
	/**
	 * Callback the host activity implements to receive the fetched vitals list from onCreateView.
	 */
	public interface getDataOfVitals{
		
		public void getDataOfVitalEvent(List vitalsList);
	}
}
