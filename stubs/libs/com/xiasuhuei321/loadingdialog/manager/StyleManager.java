// Stand-in for LoadingDialog's StyleManager (com.xiasuhuei321.loadingdialog), written for this app, not the maker's code.
package com.xiasuhuei321.loadingdialog.manager;

/**
 * Settings shared by every LoadingDialog once passed to LoadingDialog.initStyle.
 */
public class StyleManager {

    private int contentSize = -1;
    private boolean intercept = false;

    /** Switches the success/failure animation, which this stand-in's dialog does not have. */
    public StyleManager Anim(boolean open) {
        return this;
    }

    /** Repeats of the success/failure animation, which this stand-in's dialog does not have. */
    public StyleManager repeatTime(int repeatTime) {
        return this;
    }

    /** Text size in sp; -1 keeps the default. */
    public StyleManager contentSize(int contentSize) {
        this.contentSize = contentSize;
        return this;
    }

    /** When true the back key does not close the dialog. */
    public StyleManager intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public int getContentSize() {
        return contentSize;
    }

    public boolean isIntercept() {
        return intercept;
    }
}
