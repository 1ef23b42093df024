/*
 * Renders yes/no evaluation questions and records the user's choices in a map keyed by recordId,
 * with 1 for option A and 2 for option B; getCheckedAnswers hands out that map. Each bind numbers
 * the question, sets the option texts and installs a change listener that writes the map. It also
 * installs a click listener for locked rows, then restores the row from the saved answer or from
 * the map.
 */
package cn.eltalor.hyjz.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.EvaluateQuestionBean;

import java.util.HashMap;
import java.util.List;

public class EvaluateQuestionAdapter
    extends BaseQuickAdapter<EvaluateQuestionBean, BaseViewHolder> {

  Context context;

  public EvaluateQuestionAdapter(@NonNull Context context,
      @LayoutRes int layoutResId, @Nullable List<EvaluateQuestionBean> data) {
    super(layoutResId, data);
    this.context = context;
  }

  /**
   * Raw map, created on the first convert, so it is null until at least one row has been bound.
   */
  private HashMap checkedAnswers = null;

  @Override protected void convert(BaseViewHolder helper, EvaluateQuestionBean item) {

    if (null == checkedAnswers) {
      checkedAnswers = new HashMap();
    }

    // indexOf uses equals and returns the first match, and the +1 gives 1-based numbering. For
    // example, the third item shows "3. " followed by its title.
    int position = getData().indexOf(item) + 1;
    String title = position + ". " + item.title;
    helper.setText(R.id.subject_content, title);
    RadioGroup radioGroup = (RadioGroup) helper.getView(R.id.rg_select);
    final RadioButton buttonYes = (RadioButton) helper.getView(R.id.rb_yes);
    buttonYes.setText(item.optionA);
    final RadioButton buttonNo = (RadioButton) helper.getView(R.id.rb_no);
    buttonNo.setText(item.optionB);

    // This listener is installed before the restore below, so setChecked and check there also fire
    // it. A saved "1" writes 1 for the question, and check(-1) passes -1, which matches neither
    // button, so the map is left unchanged. The lambda captures this bind's item, so a recycled
    // row records the question it now shows.
    radioGroup.setOnCheckedChangeListener(
        (group, checkedId) -> {
          if (buttonYes.getId() == checkedId) {
            if (checkedAnswers.containsKey(item.recordId)) {
              checkedAnswers.remove(item.recordId);
            }
            checkedAnswers.put(item.recordId, 1);
          } else if (buttonNo.getId() == checkedId) {
            if (checkedAnswers.containsKey(item.recordId)) {
              checkedAnswers.remove(item.recordId);
            }
            checkedAnswers.put(item.recordId, 2);
          }
        }
    );
    // Only buttonYes is passed, which is enough because the restore below always gives both
    // buttons the same clickable state.
    radioGroup.setOnClickListener(
        new EvaluateClickListener(this, buttonYes)
    );
    // A saved "1" or "2" checks its button and locks both, so that answer can't be changed. Any
    // other value, including null, leaves both buttons open and shows the choice recorded for this
    // question, or none, whatever a recycled row showed before.
    String answer = item.originalAnswer;
    if ("1".equalsIgnoreCase(answer)) {
      buttonYes.setChecked(true);
      buttonYes.setClickable(false);
      buttonNo.setClickable(false);
    } else if ("2".equalsIgnoreCase(answer)) {
      buttonNo.setChecked(true);
      buttonYes.setClickable(false);
      buttonNo.setClickable(false);
    } else {
      buttonYes.setClickable(true);
      buttonNo.setClickable(true);
      Object choice = checkedAnswers.get(item.recordId);
      // A stored 2 picks buttonNo. Passing -1 clears the group, so a recycled row never keeps
      // another question's checked button.
      radioGroup.check(null == choice ? -1 : (1 == (Integer) choice ? buttonYes : buttonNo).getId());
    }
  }

  /**
   * Returns the adapter's own live map, so later choices show up in it. It returns null before any
   * row has been bound.
   */
  public HashMap getCheckedAnswers() {
    return checkedAnswers;
  }
}
