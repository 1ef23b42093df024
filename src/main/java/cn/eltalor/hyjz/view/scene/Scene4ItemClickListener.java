package cn.eltalor.hyjz.view.scene;

import android.view.View;

import cn.eltalor.hyjz.util.DebugLog;

class Scene4ItemClickListener implements b.c.a.a.a.f.b_2 {
    final Scene4ListActivity activity;

    Scene4ItemClickListener(Scene4ListActivity activity) {
        this.activity = activity;
    }

    /**
     * Only logs the click. Selecting an item opens nothing.
     */
    @Override
    public void a(b.c.a.a.a.f adapter, View view, int position) {
        DebugLog.log("Scene4ListActivity.java onItemClick ");
    }
}
