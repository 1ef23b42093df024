// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting), written for this app, not the maker's code.
package com.github.mikephil.charting.components;

/** The chart's left vertical axis. */
public class YAxis extends AxisBase {
}
