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
			// pageSize here holds the item count and totalCount holds the last fully visible
			// position.
			recommendDetailActivity.pageSize = layoutManager.getItemCount();
			recommendDetailActivity.totalCount = layoutManager.findLastCompletelyVisibleItemPosition();
			// Loads when the last item is fully visible and this item count has not already
			// triggered a load. For example, with 20 items and position 19 it loads once and sets
			// loadedCount to 20.
			if (recommendDetailActivity.loadedCount != recommendDetailActivity.pageSize &&
					recommendDetailActivity.totalCount == recommendDetailActivity.pageSize - 1) {
				recommendDetailActivity.loadedCount = recommendDetailActivity.pageSize;
				// 加载下一页数据
				recommendDetailActivity.loadRecommendDetails(recommendDetailActivity.pageIndex + 1);
			}
		}
	}
}
