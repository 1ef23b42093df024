package cn.eltalor.hyjz.view.mine;

import android.view.View;

class RecommendReturnsScrollChangeListener implements View.OnScrollChangeListener {
    final RecommendReturnsDetailActivity activity;

    RecommendReturnsScrollChangeListener(RecommendReturnsDetailActivity a) {
        activity = a;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Offset 0 never loads. Any change event reporting the same nonzero vertical offset as
        // before requests the next page.
        if (scrollY != 0) {
            if (scrollY == oldScrollY) {
                activity.loadReturnDetails(activity.pageIndex + 1);
            }
        }
    }
}
