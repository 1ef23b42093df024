/*
 * Turns the cropped preview into the activity's result. It clips the bitmap, encodes it as JPEG at
 * quality 90 into a byte array stored under the "bitmap" extra, sets RESULT_OK, recycles the
 * bitmap and finishes.
 */
package cn.eltalor.hyjz.view.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import cn.eltalor.hyjz.util.DebugLog;

import java.io.ByteArrayOutputStream;

class PreviewConfirmListener implements View.OnClickListener {
	final PreviewActivity previewActivity;

	PreviewConfirmListener(PreviewActivity activityCtx) {
		previewActivity = activityCtx;
	}

	@Override
	public void onClick(View v) {
		DebugLog.log("PreviewActivity.java setOnClickListener");
		previewActivity.rotation = 0;
		Bitmap bitmap = previewActivity.cropImageView.getClippedBitmap();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		byte[] photo = baos.toByteArray();
		Intent intent = new Intent();
		intent.putExtra("bitmap", photo);
		previewActivity.setResult(Activity.RESULT_OK, intent);

		// Recycling after toByteArray leaves the result intact, because the extra holds the
		// encoded bytes, not the bitmap.
		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (Exception e) {

		}
		previewActivity.finish();
	}
}
