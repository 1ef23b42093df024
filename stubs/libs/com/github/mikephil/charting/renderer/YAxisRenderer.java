// Stand-in for MPAndroidChart's YAxisRenderer (com.github.mikephil.charting), written for this app, not the maker's code.
package com.github.mikephil.charting.renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the tick values of one Y axis. setFixedAxisValues forces the ticks; the chart then scales
 * its bars to them and draws them as the axis labels.
 */
public class YAxisRenderer {

    private List<Integer> fixedAxisValues;

    public void setFixedAxisValues(List<Integer> values) {
        this.fixedAxisValues = values == null ? null : new ArrayList<>(values);
    }

    /** The forced tick values, or null when none were given. */
    public List<Integer> getFixedAxisValues() {
        return fixedAxisValues;
    }
}
