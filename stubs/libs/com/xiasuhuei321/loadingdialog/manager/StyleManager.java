// Stand-in for LoadingDialog's StyleManager (com.xiasuhuei321.loadingdialog), written for this app, not the maker's code.
package com.xiasuhuei321.loadingdialog.manager;

/**
 * Settings shared by every LoadingDialog once passed to LoadingDialog.initStyle.
 */
public class StyleManager {

    private boolean openAnim = true;
    private int repeatTime = 0;
    private int contentSize = -1;
    private boolean intercept = false;

    /** Whether the dialog animates while shown. */
    public StyleManager Anim(boolean open) {
        this.openAnim = open;
        return this;
    }

    public StyleManager repeatTime(int repeatTime) {
        this.repeatTime = repeatTime;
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

    public boolean isOpenAnim() {
        return openAnim;
    }

    public int getRepeatTime() {
        return repeatTime;
    }

    public int getContentSize() {
        return contentSize;
    }

    public boolean isIntercept() {
        return intercept;
    }
}
