/*
 * Drives paging for RecommendDetailActivity. Each scroll copies the item count and the last fully
 * visible position into the activity, and reaching the end of the list asks for page pageIndex +
 * 1.
 */
package cn.eltalor.hyjz.view.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class RecommendDetailScrollListener extends RecyclerView.OnScrollListener {
	final RecommendDetailActivity recommendDetailActivity;

	RecommendDetailScrollListener(RecommendDetailActivity ctx) {
		recommendDetailActivity = ctx;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			recommendDetailActivity.itemCount = layoutManager.getItemCount();
			recommendDetailActivity.lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
			// loadedCount blocks repeat requests. With 20 items and position 19 fully visible, it
			// becomes 20 and one load starts; further scrolls do nothing until the item count
			// changes.
			if (recommendDetailActivity.loadedCount != recommendDetailActivity.itemCount &&
					recommendDetailActivity.lastVisiblePosition == recommendDetailActivity.itemCount - 1) {
				recommendDetailActivity.loadedCount = recommendDetailActivity.itemCount;
				// 加载下一页数据
				recommendDetailActivity.loadRecommendDetails(recommendDetailActivity.pageIndex + 1);
			}
		}
	}
}
