/*
 * Closes CourseDetailActivity when the view this listener is attached to is clicked, by calling
 * finish on it.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CourseDetailActivity courseDetailActivity;

    CloseClickListener(CourseDetailActivity courseDetailActivity) {
        this.courseDetailActivity = courseDetailActivity;
    }

    @Override
    public void onClick(View v)
    {
        courseDetailActivity.finish();
    }
}
