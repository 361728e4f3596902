/*
 * One legend entry of the bar chart: a name and the colour of its swatch (and of the bars or band
 * it names).
 */
package com.torvovel.chartlib;

public class Legends {
    private String legendsName;
    private int color;

    public Legends(String legendsName, int color) {
        this.legendsName = legendsName;
        this.color = color;
    }

    public String getLegendsName() {
        return legendsName;
    }

    public int getColor() {
        return color;
    }
}
