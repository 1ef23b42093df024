package cn.eltalor.hyjz.view;

import cn.eltalor.hyjz.view.widget.KeybackEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Gives the comment field focus after a delay. CommentDialogClick schedules it 1500 ms after the
 * sheet is shown.
 */
class FocusRequestTask extends TimerTask {
    final KeybackEditText commentText;
    final CommentDialogClick outer;
    final Timer timer;

    FocusRequestTask(CommentDialogClick outer, KeybackEditText commentText, Timer timer){
        this.outer = outer;
        this.commentText = commentText;
        this.timer = timer;
    };

    @Override
    public void run() {
        // This runs on the timer's thread; the focus change goes to the view's own thread.
        commentText.post(commentText::requestFocus);
        // Its one task done, the timer ends its thread.
        timer.cancel();
    }
}
