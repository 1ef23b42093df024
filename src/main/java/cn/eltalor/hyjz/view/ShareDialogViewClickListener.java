/*
 * Holds the ShareActivity given at construction and hands every click, with the clicked view, to
 * its shareToSession method.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

/**
 * Passes dialog view clicks on to ShareActivity.shareToSession.
 */
class ShareDialogViewClickListener implements View.OnClickListener {
    final ShareActivity owner;
    ShareDialogViewClickListener(ShareActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.shareToSession(v);
    }
}
