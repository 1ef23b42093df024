/*
 * Wraps a bitmap from the image loader in a drawable built with the activity's resources and sets
 * it as the background of the lesson list's cover view.
 */
package cn.eltalor.hyjz.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.eltalor.hyjz.util.Utils;

class BitmapLoadCallbackImpl implements Utils.BitmapCallback {

	final SelectCourseLessonListActivity activity;

	BitmapLoadCallbackImpl(SelectCourseLessonListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		BitmapDrawable drawable = new BitmapDrawable(activity.context.getResources(), bitmap);
		activity.coverView.setBackground(drawable);
	}
}
