/*
 * Long presses on the profile function list are not acted on; onItemLongClick returns false,
 * reporting the event as not consumed.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class MineFuncLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
    final MineFragment fragment;

    MineFuncLongClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }
}
