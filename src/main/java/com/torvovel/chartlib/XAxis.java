/*
 * One label under the bar chart's x axis.
 */
package com.torvovel.chartlib;

public class XAxis {
    private String xAxisLevel;

    public XAxis(String xAxisLevel) {
        this.xAxisLevel = xAxisLevel;
    }

    public String getxAxisLevel() {
        return xAxisLevel;
    }
}
