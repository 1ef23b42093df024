// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting), written for this app, not the maker's code.
package com.github.mikephil.charting.components;

/** A vertical axis (the chart has a left and a right one). */
public class YAxis extends AxisBase {
}
