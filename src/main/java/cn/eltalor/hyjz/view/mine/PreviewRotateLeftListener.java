/*
 * Subtracts 90 from the activity's shared rotation and shows rotateBitmap of the same source
 * bitmap at that total angle. Two clicks from 0 give -180.
 */
package cn.eltalor.hyjz.view.mine;

import android.view.View;

class PreviewRotateLeftListener implements View.OnClickListener {
	final PreviewActivity previewActivity;

	PreviewRotateLeftListener(PreviewActivity activityCtx) {
		previewActivity = activityCtx;
	}

	@Override
	public void onClick(View v) {
		previewActivity.rotation -= 90;
		previewActivity.cropImageView.setImageBitmap(previewActivity.rotateBitmap(previewActivity.bitmap, previewActivity.rotation));
	}
}
