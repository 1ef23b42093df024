/*
 * Back-button handler that finishes the intro activity it was created with, closing that screen.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

class HyjzIntroBackListener implements View.OnClickListener {

    final HyjzIntroActivity activity;

    HyjzIntroBackListener(HyjzIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
