package cn.eltalor.hyjz.view.mine;

import android.view.View;

class RecommendDetailScrollChangeListener implements View.OnScrollChangeListener {
	final RecommendDetailActivity recommendDetailActivity;

	RecommendDetailScrollChangeListener(RecommendDetailActivity ctx) {
		recommendDetailActivity = ctx;
	}

	@Override
	public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		// A scroll at the top offset never loads.
		if (scrollY == 0)
			return;

		// An unchanged non-zero scrollY counts as reaching the end and requests the next page.
		if (scrollY == oldScrollY) {
			recommendDetailActivity.loadRecommendDetails(recommendDetailActivity.pageIndex + 1);
		}
	}
}
