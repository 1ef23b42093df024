/*
 * Shows or hides the player in the host MainActivity as MyCourseFragment's view scrolls. Scrolling
 * back up (scrollY falling) calls reloadPlayer, scrolling down calls hidePlayer, and no vertical
 * change does nothing.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

class MainScrollListener implements View.OnScrollChangeListener {
    final MyCourseFragment fragment;

    MainScrollListener(MyCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The cast requires the fragment to be hosted by MainActivity.
        if (scrollY < oldScrollY) {
            // 恢复播放器
            ((MainActivity)fragment.getActivity()).reloadPlayer();
        } else if (scrollY > oldScrollY) {
            // 隐藏播放器
            ((MainActivity)fragment.getActivity()).hidePlayer();
        }
    }
}
