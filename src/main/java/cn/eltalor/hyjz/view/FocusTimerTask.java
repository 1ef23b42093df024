package cn.eltalor.hyjz.view;

import cn.eltalor.hyjz.view.widget.KeybackEditText;

import java.util.TimerTask;

/**
 * Focuses the comment field once the dialog has had time to show.
 */
class FocusTimerTask extends TimerTask {

    final CommentDialogOpenListener parent;
    final KeybackEditText text;

    FocusTimerTask(CommentDialogOpenListener parent, KeybackEditText text) {
        this.parent = parent;
        this.text = text;
    }

    @Override
    public void run() {
        // This runs on the timer's thread; the focus change goes to the view's own thread.
        text.post(text::requestFocus);
    }
}
