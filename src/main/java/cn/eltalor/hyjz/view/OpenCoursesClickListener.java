/*
 * When tapped, opens the free course list from the course fragment's context, passing null as the
 * second argument of Utils.startFreeCourseList.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

import cn.eltalor.hyjz.util.Utils;

/**
 * 开始学习点击事件，相当于打开公开课列表
 */
class OpenCoursesClickListener implements View.OnClickListener {

    final CourseFragment fragment;

    OpenCoursesClickListener(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Utils.startFreeCourseList(fragment.context, null);
    }
}
