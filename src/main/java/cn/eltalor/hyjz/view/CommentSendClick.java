/*
 * Sends the text typed into the comment sheet. A trimmed non-empty comment hides the keyboard, is
 * posted for the current article with the activity's commentAddedListener receiving the result,
 * and the sheet is closed; empty input only shows a prompt toast and leaves the sheet open.
 */
package cn.eltalor.hyjz.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.eltalor.hyjz.util.ArticleHelper;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.view.widget.KeybackEditText;

class CommentSendClick implements View.OnClickListener {
    final KeybackEditText commentText;
    final  CommentDialogClick outer;
    CommentSendClick(CommentDialogClick outer, KeybackEditText commentText){
        this.outer = outer;
        this.commentText = commentText;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager)outer.activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Trimming makes whitespace-only input count as empty.
        String comment = commentText.getText().toString().trim();
        if(!TextUtils.isEmpty(comment)){
            imm.hideSoftInputFromWindow(commentText.getWindowToken(), 0);
            // With no article detail loaded, nothing is posted, but the sheet is still dismissed.
            if (outer.activity.articleDetail != null) {
                ArticleHelper.addComment(outer.activity.context, outer.activity.articleDetail.articleId, comment, outer.activity.commentAddedListener);
            }
            outer.activity.bottomSheet.dismiss();
        } else {
            ToastHelper.createToast(outer.activity.context, "请输入有效内容", Toast.LENGTH_SHORT).show();
        }
    }
}
