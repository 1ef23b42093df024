/*
 * Closes the PreviewActivity it was built with on any click; no result is set here.
 */
package cn.eltalor.hyjz.view.mine;

import android.view.View;

class PreviewCloseListener implements View.OnClickListener {
	final PreviewActivity previewActivity;

	PreviewCloseListener(PreviewActivity activityCtx) {
		previewActivity = activityCtx;
	}

	@Override
	public void onClick(View v) {
		previewActivity.finish();
	}
}
