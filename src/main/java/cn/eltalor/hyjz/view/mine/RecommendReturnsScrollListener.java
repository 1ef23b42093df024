/*
 * Drives paging for the returns detail list. On every scroll it copies the item count and the last
 * fully visible position into the activity, and it requests the next page once the final item is
 * fully in view.
 */
package cn.eltalor.hyjz.view.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class RecommendReturnsScrollListener extends RecyclerView.OnScrollListener {
    final RecommendReturnsDetailActivity activity;

    RecommendReturnsScrollListener(RecommendReturnsDetailActivity a) {
        activity = a;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            activity.itemCount = linearLayoutManager.getItemCount();
            activity.lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // load the next page once the last item becomes fully visible
            if (activity.loadedCount != activity.itemCount && activity.lastVisiblePosition == activity.itemCount - 1) {
                activity.loadedCount = activity.itemCount;
                activity.loadReturnDetails(activity.pageIndex + 1);
            }
        }
    }
}
