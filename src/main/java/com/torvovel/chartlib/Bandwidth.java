/*
 * A horizontal band of the bar chart: the value range from start to end, drawn across the chart in
 * a translucent form of color.
 */
package com.torvovel.chartlib;

public class Bandwidth {
    private Integer start;
    private Integer end;
    private int color;

    public Bandwidth(Integer start, Integer end, int color) {
        this.start = start;
        this.end = end;
        this.color = color;
    }

    public Integer getStart() {
        return start;
    }

    public Integer getEnd() {
        return end;
    }

    public int getColor() {
        return color;
    }
}
