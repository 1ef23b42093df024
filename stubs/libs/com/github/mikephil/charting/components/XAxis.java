// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting), written for this app, not the maker's code.
package com.github.mikephil.charting.components;

/** The horizontal axis; keeps on which side it is drawn. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition pos) {
        this.mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
