/*
 * One value label beside the bar chart's y axis. Two labels with the same text are equal, so the
 * chart can tell whether a step value is already listed.
 */
package com.torvovel.chartlib;

import java.util.Objects;

public class YAxis {
    private String yAxisLevel;

    public YAxis(String yAxisLevel) {
        this.yAxisLevel = yAxisLevel;
    }

    public String getyAxisLevel() {
        return yAxisLevel;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof YAxis && Objects.equals(yAxisLevel, ((YAxis) o).yAxisLevel);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(yAxisLevel);
    }
}
