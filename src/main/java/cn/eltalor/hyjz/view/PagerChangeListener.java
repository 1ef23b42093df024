package cn.eltalor.hyjz.view;

import android.support.v4.view.ViewPager;

import cn.eltalor.hyjz.R;

/**
 * Keeps the bottom navigation in step with the pager: a swipe to page 0, 1 or 2 selects the
 * matching tab (the reverse of BottomNavigationListener).
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {
    private static final int[] TAB_IDS = {R.id.navigation_course, R.id.navigation_mycourse, R.id.navigation_mine};

    final MainActivity mainActivity;

    PagerChangeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (mainActivity.navigationView.getSelectedItemId() != TAB_IDS[position]) {
            mainActivity.navigationView.setSelectedItemId(TAB_IDS[position]);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
