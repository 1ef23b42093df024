package cn.eltalor.hyjz.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.eltalor.hyjz.util.Utils;

/**
 * Puts the loaded bitmap into the ImageView given at construction.
 */
class ImageViewCallback implements Utils.BitmapCallback {
  final RecommendItemAdapter holder;
  final ImageView imageView;

  ImageViewCallback(RecommendItemAdapter holder, ImageView imageView) {
    this.holder = holder;
    this.imageView = imageView;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap) {
    imageView.setImageBitmap(bitmap);
  }
}
