package cn.eltalor.hyjz.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Keeps a reference to the owning MineFragment; its child-click handler does nothing.
 */
class CourseItemClickListener2 implements BaseQuickAdapter.OnItemChildClickListener {
    final MineFragment owner;

    CourseItemClickListener2(MineFragment mineFragment) {
        this.owner = mineFragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
