/*
 * Turns a ticked or cleared option box into an entry in the fragment's answers. The box's tag is
 * its position in pratice.optionsList. The option at that position is stored under its number with
 * its id, or removed when the box is cleared.
 */
package cn.eltalor.hyjz.view.scene;

import android.widget.CompoundButton;

import cn.eltalor.hyjz.network.bean.PraticeQuestionBean;
import cn.eltalor.hyjz.util.DebugLog;

class PraticeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PraticeFragment fragment;

    PraticeCheckedChangeListener(PraticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int index = (int)buttonView.getTag();
        DebugLog.log("PraticeFragment.java addCheckbox onCheckedChanged, index: " + index + ", isChecked: " + isChecked);
        // Events with no exercise, no option list or an index past the end of the list are ignored
        // instead of throwing.
        if(null == fragment.pratice || null == fragment.pratice.optionsList || index >= fragment.pratice.optionsList.size()) {
            return;
        }

        PraticeQuestionBean optionBean = fragment.pratice.optionsList.get(index);
        if(null == optionBean) {
            return;
        }

        if(isChecked) {
            fragment.updateAnswer(optionBean.no, optionBean.id);
        }
        else {
            // An empty id makes updateAnswer drop this option number's entry without adding a new
            // one.
            fragment.updateAnswer(optionBean.no, "");
        }
    }
}
