/*
 * A point of the chart in its parent's pixels: the left and bottom edges of the bar area, as the
 * bar container had them on its first layout.
 */
package com.torvovel.chartlib;

public class LocationPoints {
    private final int left;
    private final int bottom;

    public LocationPoints(int left, int bottom) {
        this.left = left;
        this.bottom = bottom;
    }
}
