/*
 * Opens the comment input bottom sheet for the audio screen, building it once and reusing it
 * afterwards. Each click clears the text, binds the send button to a new CommentSendClick over the
 * same edit text, shows the sheet if it is hidden and schedules focus on the input after a delay.
 */
package cn.eltalor.hyjz.view;

import android.view.View;
import android.widget.Button;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.ArticleHelper;
import cn.eltalor.hyjz.view.widget.KeybackEditText;

import java.util.Timer;

class CommentDialogClick implements View.OnClickListener {
    final AudioActivity activity;

    CommentDialogClick(AudioActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Built lazily and kept on the activity, so later clicks reuse the same dialog and its
        // views.
        if (activity.bottomSheet == null) {
             activity.bottomSheet = ArticleHelper.createCommentInputDialog(activity.context);
        }
        View dialogView = activity.bottomSheet.getWindow().getDecorView();
        final KeybackEditText commentText = (KeybackEditText) dialogView.findViewById(R.id.dialog_comment_et);
        Button sendButton = (Button) dialogView.findViewById(R.id.dialog_comment_bt);

        // Replaces the listener set by any earlier click, so only one send handler is active.
        sendButton.setOnClickListener(new CommentSendClick(this, commentText));
        commentText.setText("");
        if (!activity.bottomSheet.isShowing()) {
            activity.bottomSheet.show();
        }
        // A fresh Timer per click requests focus 1500 ms after show(), then ends.
        Timer timer = new Timer();
        timer.schedule(new FocusRequestTask(this, commentText, timer), 1500);
    }
}
