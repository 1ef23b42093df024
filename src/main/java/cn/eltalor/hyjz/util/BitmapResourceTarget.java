/*
 * Glide target that hands a loaded bitmap to an optional Utils.BitmapCallback and displays nothing
 * itself.
 */
package cn.eltalor.hyjz.util;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

final class BitmapResourceTarget extends SimpleTarget<Bitmap> {
    final Utils.BitmapCallback callback;

    BitmapResourceTarget(Utils.BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The log records only whether the bitmap arrived.
        DebugLog.log("Utils.java showNetImage null == resource? " + (resource == null));
        // The callback may be null; then the bitmap is dropped after logging.
        if (null != callback) callback.onBitmapLoaded(resource);
    }
}
