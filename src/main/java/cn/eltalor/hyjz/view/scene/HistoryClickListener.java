/*
 * Click listener that opens the lesson's evaluation history through
 * EvaluateResultFragment.openHistory when tapped.
 */
package cn.eltalor.hyjz.view.scene;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {
    final EvaluateResultFragment fragment;

    HistoryClickListener(EvaluateResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openHistory();
    }
}
