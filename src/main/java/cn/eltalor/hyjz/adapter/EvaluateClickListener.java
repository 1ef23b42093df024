/*
 * Handles a click on an evaluation question's radio group. When the given button is unclickable, a
 * short toast from the adapter's context is shown; otherwise the click does nothing.
 * EvaluateQuestionAdapter makes the buttons unclickable for questions that already have a saved
 * answer.
 */
package cn.eltalor.hyjz.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;

class EvaluateClickListener implements View.OnClickListener {
  final EvaluateQuestionAdapter adapter;
  final RadioButton button;

  EvaluateClickListener(EvaluateQuestionAdapter adapter, RadioButton button) {
    this.adapter = adapter;
    this.button = button;
  }

  @Override
  public void onClick(View v) {
    DebugLog.log("AdapterEvaluate.java convert onClick");
    // Clickability stands in for "locked", because the adapter sets both buttons' clickable state
    // together.
    if (!button.isClickable()) {
      ToastHelper.makeToast(adapter.context, R.string.scene_evaluate_disable_notice,
          Toast.LENGTH_SHORT).show();
    }
  }
}
