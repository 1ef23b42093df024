/*
 * Child-view click listener for SceneLessonListActivity's list; onItemChildClick has an empty
 * body, so child clicks change nothing.
 */
package cn.eltalor.hyjz.view.scene;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class SceneLessonItemChildListener implements BaseQuickAdapter.OnItemChildClickListener {
    final SceneLessonListActivity activity;

    SceneLessonItemChildListener(SceneLessonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
