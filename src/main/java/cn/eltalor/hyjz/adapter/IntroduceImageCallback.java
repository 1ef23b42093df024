package cn.eltalor.hyjz.adapter;

import android.graphics.Bitmap;

import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;

/**
 * Puts a loaded bitmap into the holder of the row that started the load, and redraws.
 */
class IntroduceImageCallback implements Utils.BitmapCallback {
  final CourseIntroduceAdapter adapter;
  final CourseIntroduceAdapter.IntroduceViewHolder holder;

  IntroduceImageCallback(CourseIntroduceAdapter adapter, CourseIntroduceAdapter.IntroduceViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap) {
    DebugLog.log("AdapterCourseIntroduceList getGroupView netLoadImgReady");
    if (holder.image != null) {
      holder.image.setImageBitmap(bitmap);
      adapter.notifyDataSetChanged();
    }
  }
}
