/*
 * Click listener that closes the result screen through EvaluateResultFragment.finishActivity when
 * the finish button is tapped.
 */
package cn.eltalor.hyjz.view.scene;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final EvaluateResultFragment fragment;

    FinishClickListener(EvaluateResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.finishActivity();
    }
}
