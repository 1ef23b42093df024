package cn.eltalor.hyjz.adapter;

import android.graphics.Bitmap;

import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;

/**
 * Puts a loaded bitmap into the adapter's holder field and redraws. The null checks matter because
 * holder stays null until getGroupView has run once.
 */
class IntroduceImageCallback implements Utils.BitmapCallback {
  final CourseIntroduceAdapter adapter;

  IntroduceImageCallback(CourseIntroduceAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap) {
    DebugLog.log("AdapterCourseIntroduceList getGroupView netLoadImgReady");
    if (adapter.holder != null && adapter.holder.image != null) {
      adapter.holder.image.setImageBitmap(bitmap);
      adapter.notifyDataSetChanged();
    }
  }
}
