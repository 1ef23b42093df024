/*
 * Forwards a tap on the submit button to the fragment's onSubmit.
 */
package cn.eltalor.hyjz.view.scene;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final VoiceRecordFragment fragment;

    SubmitClickListener(VoiceRecordFragment vc) {
        this.fragment = vc;
    }

    @Override
    public void onClick(View v) {
        fragment.onSubmit();
    }
}
