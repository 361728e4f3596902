/*
 * Stand-in for AChartEngine's org.achartengine.renderer.XYMultipleSeriesRenderer: the look of a
 * whole chart (titles, text sizes, margins top/left/bottom/right, grid, legend, axis ranges, text
 * labels on the x axis, label colours) and the renderers of its series. The chart is drawn as
 * set; panning, zooming, selection, anti-aliasing, the background colour and legend fitting are
 * not offered by the stand-in, so those settings are accepted and have no effect.
 */
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    final List<XYSeriesRenderer> seriesRenderers = new ArrayList<>();
    final Map<Double, String> xTextLabels = new TreeMap<>();
    String chartTitle = "", xTitle = "", yTitle = "";
    float chartTitleTextSize = 15, axisTitleTextSize = 12, labelsTextSize = 10, legendTextSize = 12;
    float pointSize = 3, chartValuesTextSize = 10, xLabelsPadding, yLabelsPadding;
    int[] margins = {20, 30, 10, 20};
    int marginsColor = Color.TRANSPARENT, xLabelsColor = Color.LTGRAY, yLabelsColor = Color.LTGRAY;
    int xLabels = 5, legendHeight;
    boolean showGrid, showLegend = true, displayChartValues;
    double xMin = Double.NaN, xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;

    public void addSeriesRenderer(XYSeriesRenderer renderer) { seriesRenderers.add(renderer); }

    public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }

    public void setChartTitle(String title) { this.chartTitle = title; }

    public void setChartTitleTextSize(float size) { this.chartTitleTextSize = size; }

    public void setXTitle(String title) { this.xTitle = title; }

    public void setYTitle(String title) { this.yTitle = title; }

    public void setAxisTitleTextSize(float size) { this.axisTitleTextSize = size; }

    public void setLabelsTextSize(float size) { this.labelsTextSize = size; }

    public void setLegendTextSize(float size) { this.legendTextSize = size; }

    public void setLegendHeight(int height) { this.legendHeight = height; }

    public void setShowLegend(boolean show) { this.showLegend = show; }

    public void setFitLegend(boolean fit) { }

    public void setPointSize(float size) { this.pointSize = size; }

    public void setDisplayChartValues(boolean display) { this.displayChartValues = display; }

    public void setChartValuesTextSize(float size) { this.chartValuesTextSize = size; }

    public void setShowGrid(boolean show) { this.showGrid = show; }

    public void setMargins(int[] margins) { this.margins = margins; }

    public void setMarginsColor(int color) { this.marginsColor = color; }

    public void setXLabels(int count) { this.xLabels = count; }

    public void setXLabelsColor(int color) { this.xLabelsColor = color; }

    /**
     * The scale is ignored: one colour serves every y label, where AChartEngine keeps one per
     * scale.
     */
    public void setYLabelsColor(int scale, int color) { this.yLabelsColor = color; }

    public void setXLabelsPadding(float padding) { this.xLabelsPadding = padding; }

    public void setYLabelsPadding(float padding) { this.yLabelsPadding = padding; }

    public void setXAxisMin(double min) { this.xMin = min; }

    public void setXAxisMax(double max) { this.xMax = max; }

    public void setYAxisMin(double min) { this.yMin = min; }

    public void setYAxisMax(double max) { this.yMax = max; }

    public void setAntialiasing(boolean antialiasing) { }

    public void setApplyBackgroundColor(boolean apply) { }

    public void setPanEnabled(boolean x, boolean y) { }

    public void setZoomEnabled(boolean x, boolean y) { }

    public void setInScroll(boolean inScroll) { }

    public void setSelectableBuffer(int buffer) { }

    /**
     * Draws the dataset as a line chart into a width x height area: the margins in marginsColor,
     * the title, the grid with five y labels and the x text labels (or xLabels numeric ones), the
     * axis titles, each series with its renderer, and the legend along the bottom.
     */
    public void draw(Canvas canvas, XYMultipleSeriesDataset dataset, int width, int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawColor(marginsColor);
        // The legend strip takes at least 1.5 × legendTextSize, so the default 12 reserves 18
        // pixels even when legendHeight is 0.
        float legend = showLegend ? Math.max(legendHeight, legendTextSize * 1.5f) : 0;
        float left = margins[1] + labelsTextSize * 2 + yLabelsPadding, top = margins[0] + chartTitleTextSize;
        float right = width - margins[3], bottom = height - margins[2] - labelsTextSize * 2 - xLabelsPadding - legend;
        // When the margins leave no plot area, only the margin colour is drawn.
        if (right <= left || bottom <= top) return;
        double x0 = xMin, x1 = xMax, y0 = yMin, y1 = yMax;
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            XYSeries series = dataset.getSeriesAt(i);
            for (int j = 0; j < series.getItemCount(); j++) {
                if (Double.isNaN(xMin)) x0 = Double.isNaN(x0) ? series.getX(j) : Math.min(x0, series.getX(j));
                if (Double.isNaN(xMax)) x1 = Double.isNaN(x1) ? series.getX(j) : Math.max(x1, series.getX(j));
                if (Double.isNaN(yMin)) y0 = Double.isNaN(y0) ? series.getY(j) : Math.min(y0, series.getY(j));
                if (Double.isNaN(yMax)) y1 = Double.isNaN(y1) ? series.getY(j) : Math.max(y1, series.getY(j));
            }
        }
        // If either minimum is still unknown (no points and none set), both axes fall back to 0 to
        // 1; a flat range is widened by 1.
        if (Double.isNaN(x0) || Double.isNaN(y0)) { x0 = 0; x1 = 1; y0 = 0; y1 = 1; }
        if (x1 <= x0) x1 = x0 + 1;
        if (y1 <= y0) y1 = y0 + 1;
        float sx = (float) ((right - left) / (x1 - x0)), sy = (float) ((bottom - top) / (y1 - y0));

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(chartTitleTextSize);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(chartTitle, width / 2f, margins[0] + chartTitleTextSize * 0.8f, paint);
        paint.setTextSize(labelsTextSize);
        for (int i = 0; i <= 4; i++) {
            double y = y0 + (y1 - y0) * i / 4;
            float py = bottom - (float) (y - y0) * sy;
            paint.setColor(Color.LTGRAY);
            if (showGrid) canvas.drawLine(left, py, right, py, paint);
            paint.setColor(yLabelsColor);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(String.format(java.util.Locale.US, "%.1f", y), left - 4 - yLabelsPadding, py, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        Map<Double, String> labels = new TreeMap<>(xTextLabels);
        for (int i = 0; i < xLabels; i++) {
            double x = x0 + (x1 - x0) * i / Math.max(1, xLabels - 1);
            // A numeric label at the same x as a text label replaces it, since both share the map.
            labels.put(x, String.format(java.util.Locale.US, "%.1f", x));
        }
        for (Map.Entry<Double, String> label : labels.entrySet()) {
            if (label.getKey() < x0 || label.getKey() > x1) continue;
            float px = left + (float) (label.getKey() - x0) * sx;
            paint.setColor(Color.LTGRAY);
            if (showGrid) canvas.drawLine(px, top, px, bottom, paint);
            paint.setColor(xLabelsColor);
            canvas.drawText(label.getValue(), px, bottom + labelsTextSize + xLabelsPadding, paint);
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        paint.setTextSize(axisTitleTextSize);
        canvas.drawText(xTitle, (left + right) / 2, bottom + labelsTextSize * 2 + xLabelsPadding, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(yTitle, margins[1], top - labelsTextSize - 2, paint);

        float legendX = left;
        for (int i = 0; i < dataset.getSeriesCount() && i < seriesRenderers.size(); i++) {
            XYSeries series = dataset.getSeriesAt(i);
            XYSeriesRenderer r = seriesRenderers.get(i);
            paint.setColor(r.color);
            paint.setStrokeWidth(r.lineWidth);
            paint.setStyle(Paint.Style.STROKE);
            Path line = new Path();
            for (int j = 0; j < series.getItemCount(); j++) {
                float px = left + (float) (series.getX(j) - x0) * sx, py = bottom - (float) (series.getY(j) - y0) * sy;
                if (j == 0) line.moveTo(px, py); else line.lineTo(px, py);
            }
            canvas.drawPath(line, paint);
            paint.setStyle(r.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
            // Value text takes the larger of the series size and, when values are on for the whole
            // chart, the chart size.
            paint.setTextSize(Math.max(r.chartValuesTextSize, displayChartValues ? chartValuesTextSize : 0));
            paint.setTextAlign(Paint.Align.CENTER);
            for (int j = 0; j < series.getItemCount(); j++) {
                float px = left + (float) (series.getX(j) - x0) * sx, py = bottom - (float) (series.getY(j) - y0) * sy;
                if (r.pointStyle == PointStyle.CIRCLE) {
                    canvas.drawCircle(px, py, pointSize, paint);
                } else if (r.pointStyle == PointStyle.SQUARE) {
                    canvas.drawRect(px - pointSize, py - pointSize, px + pointSize, py + pointSize, paint);
                } else if (r.pointStyle == PointStyle.TRIANGLE) {
                    Path triangle = new Path();
                    triangle.moveTo(px, py - pointSize);
                    triangle.lineTo(px + pointSize, py + pointSize);
                    triangle.lineTo(px - pointSize, py + pointSize);
                    triangle.close();
                    canvas.drawPath(triangle, paint);
                }
                if (r.displayChartValues || displayChartValues) {
                    Paint.Style style = paint.getStyle();
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawText(String.valueOf(series.getY(j)), px, py - pointSize - 4, paint);
                    paint.setStyle(style);
                }
            }
            if (showLegend) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(legendTextSize);
                paint.setTextAlign(Paint.Align.LEFT);
                // Legend entries run left to right in one row from the plot's left edge, with no
                // wrapping.
                float ly = height - margins[2] - legend / 4;
                canvas.drawRect(legendX, ly - legendTextSize / 2, legendX + legendTextSize / 2, ly, paint);
                canvas.drawText(series.getTitle(), legendX + legendTextSize, ly, paint);
                legendX += legendTextSize * 1.5f + paint.measureText(series.getTitle());
            }
        }
    }
}
