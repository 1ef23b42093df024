/*
 * Decides what the submit button does. For an exercise that is already answered it fetches the
 * stored result by id again; otherwise it sends the ticked options through submitAnswers.
 */
package cn.eltalor.hyjz.view.scene;

import android.view.View;

class PraticeSubmitClickListener implements View.OnClickListener {
    final PraticeFragment fragment;

    PraticeSubmitClickListener(PraticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Already answered: only fetch the result again
        if(null != fragment.pratice.answerResult && fragment.pratice.answerResult.size() > 0) {
            fragment.fetchResult(fragment.pratice.id);
            return;
        }

        fragment.submitAnswers();
    }
}
