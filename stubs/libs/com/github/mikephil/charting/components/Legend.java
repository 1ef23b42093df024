// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting), written for this app, not the maker's code.
package com.github.mikephil.charting.components;

/** The chart's legend (only its on/off setting is kept). */
public class Legend extends ComponentBase {
}
