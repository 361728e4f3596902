/*
 * Stand-in for AChartEngine's org.achartengine.model.XYMultipleSeriesDataset: the series of one
 * chart, in the order they were added (the n-th is drawn with the n-th series renderer).
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<>();

    public void addSeries(XYSeries xySeries) {
        series.add(xySeries);
    }

    public int getSeriesCount() { return series.size(); }

    public XYSeries getSeriesAt(int index) { return series.get(index); }
}
