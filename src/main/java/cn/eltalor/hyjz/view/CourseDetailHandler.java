/*
 * Runs CourseDetailActivity.fetchData when the handler receives a message whose what is 1; other
 * message codes are ignored.
 */
package cn.eltalor.hyjz.view;

import android.os.Handler;
import android.os.Message;

class CourseDetailHandler extends Handler {
    final CourseDetailActivity courseDetailActivity;

    /**
     * Uses Handler's no-argument constructor, so messages run on the looper of the thread that
     * creates it.
     */
    CourseDetailHandler(CourseDetailActivity courseDetailActivity) {
        this.courseDetailActivity = courseDetailActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            // load the course detail
            case 1:
                courseDetailActivity.fetchData();
                break;
            default:
                break;
        }
    }
}
