package cn.eltalor.hyjz.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listener for the smoothScrollTo animation; it only logs the end of the scroll.
 */
class ScrollAnimationListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        DebugLog.log("Utils.smoothScrollTo animation end");
    }
}
