/*
 * Row click listener for Scene4ListActivity; each tap only writes a debug log line and leaves the
 * activity and adapter unchanged.
 */
package cn.eltalor.hyjz.view.scene;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.view.View;

import cn.eltalor.hyjz.util.DebugLog;

class Scene4ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final Scene4ListActivity activity;

    Scene4ItemClickListener(Scene4ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DebugLog.log("Scene4ListActivity.java onItemClick ");
    }
}
