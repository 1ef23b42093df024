/*
 * Opens the bottom comment-input dialog for the video screen, creating it on first use. Each open
 * wires the send button to a new CommentSubmitListener, clears the text field and schedules a
 * delayed focus request on it.
 */
package cn.eltalor.hyjz.view;

import android.view.View;
import android.widget.Button;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.ArticleHelper;
import cn.eltalor.hyjz.view.widget.KeybackEditText;

import java.util.Timer;

class CommentDialogOpenListener implements View.OnClickListener {

    final VideoActivity activity;

    CommentDialogOpenListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.commentBottomDialog == null)
            activity.commentBottomDialog = ArticleHelper.createCommentInputDialog(activity.context);
        View dialogView = activity.commentBottomDialog.getWindow().getDecorView();
        KeybackEditText text = (KeybackEditText) dialogView.findViewById(R.id.dialog_comment_et);
        final Button button = (Button) dialogView.findViewById(R.id.dialog_comment_bt);
        // Replacing the send listener on each open keeps it tied to this open's text field instead
        // of stacking listeners.
        button.setOnClickListener(new CommentSubmitListener(this, text));
        // Clearing on each open drops any draft left from an earlier open.
        text.setText("");

        if (!activity.commentBottomDialog.isShowing())
            activity.commentBottomDialog.show();

        // Each open starts a new Timer that requests focus after 1500 ms, then ends.
        final Timer timer = new Timer();
        timer.schedule(new FocusTimerTask(this, text, timer), 1500);
    }
}
