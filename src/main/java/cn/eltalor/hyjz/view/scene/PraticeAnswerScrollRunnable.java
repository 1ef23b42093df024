/*
 * Smoothly scrolls the fragment's scroll view to the submit button's Y, going through the callback
 * that posted this runnable.
 */
package cn.eltalor.hyjz.view.scene;

import cn.eltalor.hyjz.util.Utils;

class PraticeAnswerScrollRunnable implements Runnable {
    final PraticeAnswerCallback callback;

    PraticeAnswerScrollRunnable(PraticeAnswerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Utils.smoothScrollTo(callback.fragment.scrollView, 0, (int)callback.fragment.submitButton.getY());
    }
}
