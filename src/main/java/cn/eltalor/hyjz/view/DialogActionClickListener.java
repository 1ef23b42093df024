/*
 * Holds the ShareActivity given at construction and forwards every click, together with the
 * clicked view, to its shareToTimeline method.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

/**
 * Passes dialog action clicks on to ShareActivity.shareToTimeline.
 */
class DialogActionClickListener implements View.OnClickListener {
    final ShareActivity owner;
    DialogActionClickListener(ShareActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.shareToTimeline(v);
    }
}
