// Stand-in for MPAndroidChart's IBarDataSet (com.github.mikephil.charting), written for this app, not the maker's code.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/** A data set of bars. */
public interface IBarDataSet extends IDataSet<BarEntry> {
}
