// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting), written for this app, not the maker's code.
package com.github.mikephil.charting.components;

/** An axis; keeps whether grid lines are drawn at its ticks. */
public abstract class AxisBase extends ComponentBase {

    protected boolean mDrawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        this.mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }
}
