/*
 * Adds 90 to the activity's shared rotation and redraws from the same source bitmap. The value is
 * not wrapped, so four clicks from 0 give 360.
 */
package cn.eltalor.hyjz.view.mine;

import android.view.View;

class PreviewRotateRightListener implements View.OnClickListener {
	final PreviewActivity previewActivity;

	PreviewRotateRightListener(PreviewActivity activityCtx) {
		previewActivity = activityCtx;
	}

	@Override
	public void onClick(View v) {
		previewActivity.rotation += 90;
		previewActivity.cropImageView.setImageBitmap(previewActivity.rotateBitmap(previewActivity.bitmap, previewActivity.rotation));
	}
}
