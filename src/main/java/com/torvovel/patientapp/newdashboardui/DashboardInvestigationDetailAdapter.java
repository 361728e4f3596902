/*
 * Each row shows one key of a map of chart data: the key as a title, the unit from the key's first
 * entry, its latest positive reading, and a bar chart of all its entries. The constructor copies
 * the map's keys into tempList, so adapter positions index that list. It also builds the x-axis
 * list once, and every row's chart reuses that same list. On bind, min and max from the first
 * entry become the chart's y range, and drawOtherCharts then sets up and draws the BarChart.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.chartlib.Bandwidth;
import com.torvovel.chartlib.BarChart;
import com.torvovel.chartlib.DataEntry;
import com.torvovel.chartlib.XAxis;
import com.torvovel.patientapp.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class DashboardInvestigationDetailAdapter extends RecyclerView.Adapter<DashboardInvestigationDetailAdapter.ViewHolder> {
    private Context context;
    private HashMap<String, ArrayList<DataEntry>> dataEntriesBySubItemName;
    List<String> tempList;
    ArrayList<XAxis> xAxis;
    String monthName;
    /**
     * Pattern "MMM" gives the short month name in the default locale.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM");
    public DashboardInvestigationDetailAdapter(Context context, HashMap<String, ArrayList<DataEntry>> dataEntriesBySubItemName) {
        this.context = context;
        this.dataEntriesBySubItemName = dataEntriesBySubItemName;
        // Row order is HashMap iteration order, taken once here, so rows are not sorted by name.
        tempList = dataEntriesBySubItemName.keySet().stream().collect(Collectors.toList());
        // Must run before any bind, because drawOtherCharts hands this shared xAxis list to every
        // chart.
        setYearDataForXaxis();
        Date d = new Date();
        monthName = simpleDateFormat.format(d);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_investigation_detail, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String key = tempList.get(position);
        ArrayList<DataEntry> dataEntries = dataEntriesBySubItemName.get(key);
        // Unit, min and max come only from the first entry, so an empty entry list throws
        // IndexOutOfBoundsException here.
        String unit = dataEntries.get(0).getUnit();
        String min = dataEntries.get(0).getMin();
        String max = dataEntries.get(0).getMax();
        // Keeps entries whose yAxisValue1 is non-empty and parses above zero, and the reduce keeps
        // the last of them. For values "", "0", "5.2", "7" the result is "7". A non-numeric value
        // throws NumberFormatException, and no match gives an empty string.
        String itemValue = dataEntries.stream().filter(m ->
                !TextUtils.isEmpty(m.getyAxisValue1()) && Float.parseFloat(m.getyAxisValue1()) > 0)
                        .reduce((first, second) -> second).map(DataEntry::getyAxisValue1).orElse("");
        // min and max must be numeric strings; they become the fixed y-axis bounds of the chart.
        float fMax = Float.parseFloat(max);
        float fMin = Float.parseFloat(min);
        if (key != null) {
            String itemKey = tempList.get(position);
            holder.itemName.setText(itemKey);
            holder.itemValueUnit.setText(unit);
            holder.itemValue.setText(itemValue);
            drawOtherCharts(dataEntries, holder.anyChartView, itemKey, fMin, fMax);
        }
    }

    @Override
    public int getItemCount() {
        return dataEntriesBySubItemName.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItemNameBand;
        private TextView itemName;
        private TextView itemValue;
        private TextView itemValueUnit;
        private BarChart anyChartView;


        public ViewHolder(View view) {
            super(view);
            llItemNameBand = view.findViewById(R.id.llItemNameBand);
            itemName = view.findViewById(R.id.itemName);
            itemValue = view.findViewById(R.id.itemValue);
            itemValueUnit = view.findViewById(R.id.itemValueUnit);
            anyChartView = view.findViewById(R.id.barChartView);
        }
    }

    /**
     * All settings are applied before drawChart, the last call, so the drawn chart reflects them.
     * The number of vertical grid lines equals the number of data entries, so one entry gives one
     * grid line.
     */
    private void drawOtherCharts(ArrayList<DataEntry> dataEntries, BarChart anyChartView, String itemName, float fMin, float fMax) {
        ArrayList<Bandwidth> lstBandwidth = new ArrayList<Bandwidth>();
        anyChartView.setxAxisLabelAlignment(13);
        anyChartView.setyMin(fMin);
        anyChartView.setyMax(fMax);
        anyChartView.setyAxisCounter(5);
        anyChartView.setBackgroundColor(context.getColor(R.color.chart_background));
        anyChartView.setChartBackBroundColor(context.getColor(R.color.chart_background));
        anyChartView.setGridColor(context.getColor(R.color.grid_color));
        anyChartView.setBarColor(context.getColor(R.color.bar_color));
        anyChartView.setxAxis(xAxis);
        anyChartView.setDataEntries(dataEntries);
        anyChartView.setAxisLabel();
        anyChartView.setNumberOfVerticalGrid(dataEntries.size());
        if (lstBandwidth.size() > 0) {
            anyChartView.setBandwidths(lstBandwidth);
        }


        anyChartView.drawChart();
    }

    /**
     * Fills xAxis with one XAxis per element of the default locale's short month names, in
     * calendar order.
     */
    private void setYearDataForXaxis() {
        xAxis = new ArrayList<XAxis>();
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getShortMonths();
        ArrayList<String> monthList = new ArrayList<>(Arrays.asList(months));

        for (String mon : months) {
            xAxis.add(new XAxis(mon));
        }

    }


}
