/*
 * A point of the chart area in pixels: where the bar container starts (x) and where its base is (y).
 */
package com.torvovel.chartlib;

public class LocationPoints {

    private final int x;
    private final int y;

    public LocationPoints(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
