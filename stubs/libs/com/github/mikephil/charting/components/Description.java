// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting), written for this app, not the maker's code.
package com.github.mikephil.charting.components;

/** The chart's description label (only its on/off setting is kept). */
public class Description extends ComponentBase {
}
