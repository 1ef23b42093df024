/*
 * Child-view click listener for Scene4ListActivity's list; onItemChildClick has an empty body, so
 * child clicks change nothing.
 */
package cn.eltalor.hyjz.view.scene;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class Scene4ItemChildListener implements BaseQuickAdapter.OnItemChildClickListener {
    final Scene4ListActivity activity;

    Scene4ItemChildListener(Scene4ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
