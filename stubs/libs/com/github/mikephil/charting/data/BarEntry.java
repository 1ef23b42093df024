// Stand-in for MPAndroidChart's BarEntry (com.github.mikephil.charting), written for this app, not the maker's code.
package com.github.mikephil.charting.data;

/** One bar: its x position and its height y. */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
