/*
 * Maps a selected tab to index 0, 1 or 2 by comparing its text with the introduction, chapter and
 * comment strings. It stores the index in activity.targetTab and redraws through updateUI; the
 * unselect and reselect callbacks only log.
 */
package cn.eltalor.hyjz.view;

import android.support.design.widget.TabLayout;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.DebugLog;

class CourseTabSelectedListener implements TabLayout.OnTabSelectedListener{
    final CourseDetailActivity activity;

    CourseTabSelectedListener(CourseDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        DebugLog.log("mTabCourseInfo onTabSelected 11");

        // Selecting the tab already stored returns early so updateUI does not rerun; text matching
        // none of the three strings changes nothing.
        if (tab.getText().equals(activity.getText(R.string.course_introduce))){
            if (0 == activity.targetTab) return;
            activity.targetTab = 0;
        } else if (tab.getText().equals(activity.getText(R.string.course_chapter))){
            if (1 == activity.targetTab) return;
            activity.targetTab = 1;
        } else if (tab.getText().equals(activity.getText(R.string.course_comment))){
            if (2 == activity.targetTab) return;
            activity.targetTab = 2;
        } else {
            return;
        }

        activity.updateUI(activity.targetTab, activity.courseBean);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        DebugLog.log("mTabCourseInfo onTabUnselected 22");
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        DebugLog.log("mTabCourseInfo onTabReselected 33");

    }
}
