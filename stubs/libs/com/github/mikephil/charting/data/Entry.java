// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting), written for this app, not the maker's code.
package com.github.mikephil.charting.data;

/** One data point: an x position and a y value. */
public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
