/*
 * Handles the course tab's button, whose current text decides the action: the goto_select_course
 * text posts a SwitchToCourseEvent, and any other text opens LoginActivity.
 */
package cn.eltalor.hyjz.view;

import android.content.Intent;
import android.view.View;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.event.SwitchToCourseEvent;

class GotoCourseClickListener implements View.OnClickListener {
    final MyCourseFragment fragment;

    GotoCourseClickListener(MyCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CharSequence txt = fragment.loginButton.getText();
        // Null text becomes an empty string so the comparison below cannot throw.
        if(txt == null){
            txt = "";
        }
        if(fragment.getString(R.string.goto_select_course).equalsIgnoreCase(txt.toString())) {
            SwitchToCourseEvent event = new SwitchToCourseEvent();
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        }else{
            Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
            fragment.startActivity(intent);
        }
    }
}
