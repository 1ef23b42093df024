/*
 * Once the course cover bitmap arrives, it becomes the share image, together with the course id,
 * title and subtitle, and also the background of the activity's top area.
 */
package cn.eltalor.hyjz.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.util.Utils;

class CourseImageLoadCallback implements Utils.BitmapCallback{
    final CourseDetailActivity activity;
    final CourseBean courseBean;

    CourseImageLoadCallback(CourseDetailActivity activity, CourseBean courseBean) {
        this.activity = activity;
        this.courseBean = courseBean;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Uses the courseBean captured at construction, not the activity's current one.
        activity.setShareContent(courseBean.courseId, courseBean.title, courseBean.subTitle, bitmap);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.context.getResources(), bitmap);
        activity.topBackground.setBackground(bitmapDrawable);
    }
}
