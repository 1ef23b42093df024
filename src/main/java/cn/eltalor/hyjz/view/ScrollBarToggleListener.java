/*
 * Scroll listener for MineFragment that drives MainActivity's player from the scroll direction:
 * scrolling back toward the top (scrollY falling) calls reloadPlayer, scrolling down calls
 * hidePlayer, and no vertical change does nothing. The cast requires the fragment to be hosted by
 * MainActivity.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

class ScrollBarToggleListener implements View.OnScrollChangeListener {
    final MineFragment fragment;

    ScrollBarToggleListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY < oldScrollY) {
            ((MainActivity) fragment.getActivity()).reloadPlayer();
        } else if (scrollY > oldScrollY) {
            ((MainActivity) fragment.getActivity()).hidePlayer();
        }
    }
}
