/*
 * Registered as the record image's plain click listener. A tap here changes no fragment state.
 */
package cn.eltalor.hyjz.view.scene;

import android.view.View;

class  RecordClickListener implements View.OnClickListener {
    final VoiceRecordFragment fragment;

    RecordClickListener(VoiceRecordFragment vc) {
        this.fragment = vc;
    }

    @Override
    public void onClick(View v) {

    }
}
