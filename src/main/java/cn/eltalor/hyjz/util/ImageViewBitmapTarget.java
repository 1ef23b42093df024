package cn.eltalor.hyjz.util;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

/**
 * Draws the bitmap into one view and then notifies an optional callback.
 */
final class ImageViewBitmapTarget extends b.b.a.g.a.b_2 {
    final ImageView imageView;
    final Utils.BitmapCallback callback;

    /**
     * The first view only goes to the superclass. The bitmap is drawn into the second one, which
     * may be a different view.
     */
    ImageViewBitmapTarget(ImageView imageView, ImageView target, Utils.BitmapCallback callback) {
        super(imageView);
        this.imageView = target;
        this.callback = callback;
    }

    @Override
    public void a(@NonNull Bitmap resource, @Nullable b.b.a.g.b.b_2<? super Bitmap> transition) {
        imageView.setImageBitmap(resource);
        if (null != callback) callback.onBitmapLoaded(resource);
    }
}
