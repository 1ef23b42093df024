package cn.eltalor.hyjz.view;

import cn.eltalor.hyjz.view.widget.KeybackEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Focuses the comment field once the dialog has had time to show.
 */
class FocusTimerTask extends TimerTask {

    final CommentDialogOpenListener parent;
    final KeybackEditText text;
    final Timer timer;

    FocusTimerTask(CommentDialogOpenListener parent, KeybackEditText text, Timer timer) {
        this.parent = parent;
        this.text = text;
        this.timer = timer;
    }

    @Override
    public void run() {
        // This runs on the timer's thread; the focus change goes to the view's own thread.
        text.post(text::requestFocus);
        // Its one task done, the timer ends its thread.
        timer.cancel();
    }
}
