package cn.eltalor.hyjz.view;

import cn.eltalor.hyjz.view.widget.KeybackEditText;

import java.util.TimerTask;

/**
 * Gives the comment field focus after a delay. CommentDialogClick schedules it 1500 ms after the
 * sheet is shown.
 */
class FocusRequestTask extends TimerTask {
    final KeybackEditText commentText;
    final CommentDialogClick outer;

    FocusRequestTask(CommentDialogClick outer, KeybackEditText commentText){
        this.outer = outer;
        this.commentText = commentText;
    };

    @Override
    public void run() {
        // This runs on the timer's thread; the focus change goes to the view's own thread.
        commentText.post(commentText::requestFocus);
    }
}
