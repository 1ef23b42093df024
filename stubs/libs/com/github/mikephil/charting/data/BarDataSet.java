// Stand-in for MPAndroidChart's BarDataSet (com.github.mikephil.charting), written for this app, not the maker's code.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** A list of bars with a label. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    /** The label names the set in a legend, which this stand-in does not draw. */
    public BarDataSet(List<BarEntry> values, String label) {
        super(values);
    }
}
