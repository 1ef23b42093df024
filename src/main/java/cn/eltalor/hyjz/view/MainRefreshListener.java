/*
 * Forwards a swipe-to-refresh to the fragment on the ViewPager's current page, which must
 * implement OnRefreshListener.
 */
package cn.eltalor.hyjz.view;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.eltalor.hyjz.listener.OnRefreshListener;
import cn.eltalor.hyjz.util.DebugLog;

class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    final MainActivity activity;

    MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        DebugLog.log("MainActivity onRefresh()");
        if (activity.viewPager == null) return;
        int currentItem = activity.viewPager.getCurrentItem();
        DebugLog.log("MainActivity onRefresh, currentItem: " + currentItem);

        // The index check skips a page with no matching fragment; a fragment not implementing
        // OnRefreshListener makes the cast throw ClassCastException.
        if(activity.fragments != null && currentItem < activity.fragments.size()){
            ((OnRefreshListener) activity.fragments.get(activity.viewPager.getCurrentItem())).onRefresh();
        }

    }
}
