/*
 * Stand-in for AChartEngine's org.achartengine.renderer.XYSeriesRenderer: how one series is drawn
 * (colour, line width, point marker, filled or outlined markers, values written at the points).
 * Gradients are not drawn by the stand-in.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    int color = Color.BLUE;
    float lineWidth = 1;
    PointStyle pointStyle = PointStyle.POINT;
    boolean fillPoints;
    boolean displayChartValues;
    float chartValuesTextSize = 10;

    public void setColor(int color) { this.color = color; }

    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }

    public void setPointStyle(PointStyle pointStyle) { this.pointStyle = pointStyle; }

    public void setFillPoints(boolean fillPoints) { this.fillPoints = fillPoints; }

    public void setGradientEnabled(boolean enabled) { }

    public void setDisplayChartValues(boolean display) { this.displayChartValues = display; }

    public void setChartValuesTextSize(float textSize) { this.chartValuesTextSize = textSize; }
}
