/*
 * Click handler for the product intro screen's study button: it posts a new SwitchToMyCourseEvent
 * on the default EventBus for any registered subscriber, then finishes the intro activity.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

import cn.eltalor.hyjz.event.SwitchToMyCourseEvent;

import org.greenrobot.eventbus.EventBus;

class GoToStudyClickListener implements View.OnClickListener {
    final ProductIntroActivity activity;

    GoToStudyClickListener(ProductIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SwitchToMyCourseEvent event = new SwitchToMyCourseEvent();
        EventBus.getDefault().post(event);
        activity.finish();
    }
}
