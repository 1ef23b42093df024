package cn.eltalor.hyjz.view;

import android.view.View;

/**
 * Always returns false and does nothing else.
 */
class MineFuncLongClickListener implements b.c.a.a.a.f.c_2 {
    final MineFragment fragment;

    MineFuncLongClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(b.c.a.a.a.f adapter, View view, int position) {
        return false;
    }
}
