/*
 * Send-button handler for the comment dialog. It trims the typed text; if the text is non-empty,
 * it hides the keyboard, posts the comment for the current article and dismisses the dialog. Empty
 * or all-space input shows a toast and keeps the dialog open.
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

class CommentSubmitListener implements View.OnClickListener {

    final CommentDialogOpenListener parent;
    final KeybackEditText text;

    CommentSubmitListener(CommentDialogOpenListener parent, KeybackEditText text) {
        this.parent = parent;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        final InputMethodManager imm = (InputMethodManager) parent.activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        String content = text.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
            // With no article detail loaded, the comment is not posted, but the keyboard is still
            // hidden and the dialog still dismissed below.
            if (parent.activity.articleDetail != null)
                ArticleHelper.addComment(parent.activity.context, parent.activity.articleDetail.articleId, content, parent.activity.commentDialogCallback);
            parent.activity.commentBottomDialog.dismiss();
        } else {
            ToastHelper.createToast(parent.activity.context, "请输入有效内容", Toast.LENGTH_SHORT).show();
        }
    }
}
