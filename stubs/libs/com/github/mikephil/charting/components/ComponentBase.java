// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting), written for this app, not the maker's code.
package com.github.mikephil.charting.components;

/** A chart part that can be switched on or off. */
public abstract class ComponentBase {

    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
