/*
 * Closes the hosting activity when the finish button is tapped; showResult makes that button
 * visible together with the result.
 */
package cn.eltalor.hyjz.view.scene;

import android.view.View;

class PraticeFinishClickListener implements View.OnClickListener {
    final PraticeFragment fragment;

    PraticeFinishClickListener(PraticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
