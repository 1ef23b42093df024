/*
 * Click listener that focuses the clicked view before asking the input method manager to show the
 * soft keyboard for it, since the keyboard attaches to the focused view.
 */
package cn.eltalor.hyjz.util;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SoftInputShowListener implements View.OnClickListener {

    final InputMethodManager inputMethodManager;

    SoftInputShowListener(InputMethodManager inputMethodManager) {
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void onClick(View view) {
        view.requestFocus();
        inputMethodManager.showSoftInput(view, 0);
    }
}
