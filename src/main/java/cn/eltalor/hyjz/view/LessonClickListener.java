/*
 * Item click handler for the scene course lesson list; on a tap it only writes the tapped position
 * to the debug log and opens nothing.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.eltalor.hyjz.util.DebugLog;

class LessonClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SceneCourseLessonListActivity activity;

    LessonClickListener(SceneCourseLessonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DebugLog.log("FreeCourseListActivity init, position: " + position);
    }
}
