/*
 * Holds the ShareActivity given at construction; each click calls its shareHB without arguments,
 * so the clicked view is not passed on.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

/**
 * Passes dismiss-button clicks on to ShareActivity.shareHB.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final ShareActivity owner;
    DialogDismissClickListener(ShareActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.shareHB();
    }
}
