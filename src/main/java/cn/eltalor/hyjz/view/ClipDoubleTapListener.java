/*
 * Turns a double tap on ClipZoomImageView into an animated zoom centred on the tap point, toggling
 * between midScale and the view's baseScale.
 */
package cn.eltalor.hyjz.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.eltalor.hyjz.util.DebugLog;

class ClipDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final ClipZoomImageView clipView;

    ClipDoubleTapListener(ClipZoomImageView clipView) {
        this.clipView = clipView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        // Taps are consumed but ignored while isAnimating is set, so a second zoom cannot start
        // over a running one.
        if (clipView.isAnimating) {
            return true;
        }

        float x = e.getX();
        float y = e.getY();

        final float scale = clipView.getScale();
        DebugLog.log("ClipZoomImage.java ClipZoomImageView SimpleOnGestureListener, scale: " + scale + ", initScale: " + clipView.baseScale);
        // For instance, with midScale 2, a scale of 1.2 zooms in to 2 and a scale of 2.5 zooms
        // back to baseScale.
        if (scale < ClipZoomImageView.midScale) {
            clipView.postDelayed(clipView.new AutoScaleRunnable(ClipZoomImageView.midScale, x, y),
                    16);
        } else {
            clipView.postDelayed(clipView.new AutoScaleRunnable(clipView.baseScale, x, y),
                    16);
        }
        clipView.isAnimating = true;
        return true;
    }
}
