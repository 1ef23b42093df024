/*
 * Forwards the tapped score label's text to selectScore. The cast requires the clicked view to be
 * a TextView, like the labels built in createView.
 */
package cn.eltalor.hyjz.view.scene;

import android.view.View;
import android.widget.TextView;

class ScoreClickListener implements View.OnClickListener {
    final VoiceRecordFragment fragment;

    ScoreClickListener(VoiceRecordFragment vc) {
        this.fragment = vc;
    }

    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v;
        fragment.selectScore(textView.getText().toString());
    }
}
