/*
 * Stand-in for AChartEngine's org.achartengine.chart.PointStyle: the marker drawn at each point of
 * a series.
 */
package org.achartengine.chart;

public enum PointStyle {
    POINT, CIRCLE, TRIANGLE, SQUARE
}
