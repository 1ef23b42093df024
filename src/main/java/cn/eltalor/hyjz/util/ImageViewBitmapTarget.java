/*
 * Glide bitmap target that binds to one ImageView but shows the loaded bitmap in a second view. It
 * then passes the bitmap to an optional callback.
 */
package cn.eltalor.hyjz.util;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

final class ImageViewBitmapTarget extends BitmapImageViewTarget {
    final ImageView target;
    final Utils.BitmapCallback callback;

    ImageViewBitmapTarget(ImageView imageView, ImageView target, Utils.BitmapCallback callback) {
        // The view passed to super is the one Glide tracks for sizing and request lifecycle.
        super(imageView);
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // This override skips super, so only target receives the bitmap, never the view given to
        // super.
        target.setImageBitmap(resource);
        if (null != callback) callback.onBitmapLoaded(resource);
    }
}
