package cn.eltalor.hyjz.view;

import android.view.View;

import b.c.a.a.a.f;

import cn.eltalor.hyjz.util.DebugLog;

class LessonClickListener implements f.b_2 {
    final SceneCourseLessonListActivity activity;

    LessonClickListener(SceneCourseLessonListActivity activity) {
        this.activity = activity;
    }

    /**
     * Only logs the tapped position. No screen is opened.
     */
    @Override
    public void a(f adapter, View view, int position) {
        DebugLog.log("FreeCourseListActivity init, position: " + position);
    }
}
