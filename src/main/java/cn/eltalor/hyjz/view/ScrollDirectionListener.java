/*
 * Shows or hides MainActivity's player as the course fragment scrolls. Decreasing scrollY reloads
 * the player, increasing scrollY hides it, and an unchanged scrollY does nothing. The fragment's
 * activity must be a MainActivity for the casts.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

/**
 * 注意，该方法的API level最小为23
 */
class ScrollDirectionListener implements View.OnScrollChangeListener {

    final CourseFragment fragment;

    ScrollDirectionListener(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY < oldScrollY) {
            ((MainActivity) fragment.getActivity()).reloadPlayer();

        } else if (scrollY > oldScrollY) {
            ((MainActivity) fragment.getActivity()).hidePlayer();

        }
    }
}
