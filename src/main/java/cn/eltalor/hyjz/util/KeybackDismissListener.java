/*
 * Back listener for KeybackEditText that dismisses the bottom sheet dialog it was built with each
 * time onBack fires, whichever edit text reports it.
 */
package cn.eltalor.hyjz.util;

import android.support.design.widget.BottomSheetDialog;
import android.widget.TextView;

import cn.eltalor.hyjz.view.widget.KeybackEditText;

final class KeybackDismissListener implements KeybackEditText.OnBackListener {

    final BottomSheetDialog dialog;

    KeybackDismissListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBack(TextView editText) {
        dialog.dismiss();
    }
}
