/*
 * One band of a monitoring item's range as the dashboard draws it: its position, label, lower and
 * upper bounds (as text), colour, and what the dashboard works out for it (the number of readings in
 * the band, their share or average as text, and the value a calendar cell shows). Gson reads bands
 * from the items' range JSON.
 */
package com.torvovel.patientapp.newdashboardui;

import java.io.Serializable;

public class DashboardColorDetail implements Serializable {

    private int index;
    private String label;
    private String min;
    private String max;
    private String color;
    private int count;
    private String avgValue;
    private String labelValue;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getAvgValue() {
        return avgValue;
    }

    public void setAvgValue(String avgValue) {
        this.avgValue = avgValue;
    }

    public String getLabelValue() {
        return labelValue;
    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }
}
