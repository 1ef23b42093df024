/*
 * Implements Utils.BitmapCallback by putting each delivered bitmap into the ImageView it was built
 * with. It also stores the RecommendItemAdapter it was given.
 */
package cn.eltalor.hyjz.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.eltalor.hyjz.util.Utils;

class ImageViewCallback implements Utils.BitmapCallback {
  final RecommendItemAdapter adapter;
  final ImageView imageView;

  ImageViewCallback(RecommendItemAdapter adapter, ImageView imageView) {
    this.adapter = adapter;
    this.imageView = imageView;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap) {
    imageView.setImageBitmap(bitmap);
  }
}
