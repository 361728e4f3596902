/*
 * Mutable holder of one chart row whose values are all kept as strings; the constructors fill ever
 * longer runs of the same fields, and the getters and setters read or replace each field with no
 * parsing or checks.
 */
package com.torvovel.chartlib;

/**
 * Data model for a recyclerview entry
 */
public class DataEntry {

    /**
     * All axis values are strings, so callers format and parse numbers themselves; any field that
     * a constructor does not set stays null until its setter runs.
     */
    private String xAxis, yAxisValue1, yAxisValue2;
    private String unit;
    private String min;
    private String max;
    /**
     * Stays false unless the seven-argument constructor or setValNone sets it.
     */
    private boolean isValNone;
    /**
     * Starts at 0 and changes only through setCount, since no constructor takes it.
     */
    private int count = 0;
    /**
     * Neither multi-value field is set by any constructor, so both stay null until their setters
     * are called.
     */
    private String yAxisMultiValue;
    private String yAxisMultiValue2;

    /**
     * Leaves every String field null, isValNone false and count 0.
     */
    public DataEntry() {
    }

    public DataEntry(String xAxis, String yAxisValue1) {
        this.xAxis = xAxis;
        this.yAxisValue1 = yAxisValue1;
    }

    public DataEntry(String xAxis, String yAxisValue1, String yAxisValue2) {
        this.xAxis = xAxis;
        this.yAxisValue1 = yAxisValue1;
        this.yAxisValue2 = yAxisValue2;
    }

    /**
     * unit, min and max are stored exactly as given; nothing compares min with max, so min need
     * not be the smaller value.
     */
    public DataEntry(String xAxis, String yAxisValue1, String yAxisValue2, String unit, String min, String max) {
        this.xAxis = xAxis;
        this.yAxisValue1 = yAxisValue1;
        this.yAxisValue2 = yAxisValue2;
        this.unit = unit;
        this.min = min;
        this.max = max;
    }

    public DataEntry(String xAxis, String yAxisValue1, String yAxisValue2, String unit, String min, String max, boolean isValNone) {
        this.xAxis = xAxis;
        this.yAxisValue1 = yAxisValue1;
        this.yAxisValue2 = yAxisValue2;
        this.unit = unit;
        this.min = min;
        this.max = max;
        this.isValNone = isValNone;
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

    public String getxAxis() {
        return xAxis;
    }

    public void setxAxis(String xAxis) {
        this.xAxis = xAxis;
    }

    public String getyAxisValue1() {
        return yAxisValue1;
    }

    public void setyAxisValue1(String yAxisValue1) {
        this.yAxisValue1 = yAxisValue1;
    }

    public String getyAxisValue2() {
        return yAxisValue2;
    }

    public void setyAxisValue2(String yAxisValue2) {
        this.yAxisValue2 = yAxisValue2;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isValNone() {
        return isValNone;
    }

    public void setValNone(boolean valNone) {
        isValNone = valNone;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getyAxisMultiValue() {
        return yAxisMultiValue;
    }

    public void setyAxisMultiValue(String yAxisMultiValue) {
        this.yAxisMultiValue = yAxisMultiValue;
    }

    public String getyAxisMultiValue2() {
        return yAxisMultiValue2;
    }

    public void setyAxisMultiValue2(String yAxisMultiValue2) {
        this.yAxisMultiValue2 = yAxisMultiValue2;
    }
}
