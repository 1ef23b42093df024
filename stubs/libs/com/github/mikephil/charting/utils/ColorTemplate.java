// Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting), written for this app, not the maker's code.
package com.github.mikephil.charting.utils;

/** Ready-made colour sets for data sets. */
public class ColorTemplate {

    /** Five pastel colours. */
    public static final int[] VORDIPLOM_COLORS = {
            0xFFB4E8A0, 0xFFFCEFA0, 0xFFFBCB9C, 0xFFA6DCF4, 0xFFF5AFC0
    };
}
