package cn.eltalor.hyjz.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.CommentBean;
import cn.eltalor.hyjz.network.bean.CommentsReturnBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.view.widget.KeybackEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Comment helpers shared by the course, audio and video screens: loading comment pages, posting a
 * comment, and building the comment list dialog and the comment input sheet.
 */
public final class ArticleHelper {

    /**
     * Gets one page of comments, or null when the request failed.
     */
    public interface CommentDialogListener {
        void onCommentsLoaded(CommentsReturnBean bean);
    }

    /**
     * Told whether a posted comment was accepted.
     */
    public interface CommentAddedListener {
        void onCommentAdded(boolean added);
    }

    private ArticleHelper() {
    }

    /**
     * The comment list sheet: tv_do_comment opens the input sheet, lv_detail_comment holds the
     * comments, srl_root refreshes them and iv_comment_close closes the sheet.
     */
    public static Dialog createCommentListDialog(Activity activity) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(R.layout.dialog_comment_list);
        dialog.findViewById(R.id.iv_comment_close).setOnClickListener(new DialogDismissListener(dialog));
        return dialog;
    }

    /**
     * The comment input sheet: back in dialog_comment_et closes it, a tap on it shows the soft
     * keyboard; dialog_comment_bt is wired by the caller.
     */
    public static BottomSheetDialog createCommentInputDialog(Context context) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.dialog_comment_input);
        KeybackEditText editText = (KeybackEditText) dialog.findViewById(R.id.dialog_comment_et);
        editText.setBackListener(new KeybackDismissListener(dialog));
        editText.setOnClickListener(new SoftInputShowListener(
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)));
        return dialog;
    }

    /**
     * Comments of a course, one page of pageSize.
     */
    public static void loadComments(Context context, String courseId, int pageSize, int page, CommentDialogListener listener) {
        RetrofitClient.getApi().getCourseCommentList(courseId, "" + pageSize, "" + page)
                .enqueue(new CommentsCallback(context, listener));
    }

    /**
     * Comments of an article, one page of pageSize.
     */
    public static void loadComments(Context context, int articleId, int pageSize, int page, CommentDialogListener listener) {
        RetrofitClient.getApi().getCommentList(articleId, pageSize, page)
                .enqueue(new CommentsCallback(context, listener));
    }

    public static void addComment(final Context context, int articleId, String content, final CommentAddedListener listener) {
        CommentBean commentBean = new CommentBean();
        commentBean.articleId = articleId;
        commentBean.content = content;
        RetrofitClient.getApi().postComment(commentBean).enqueue(new Callback<Result<Object>>() {
            @Override
            public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                if (response.isSuccessful()) {
                    int code = response.body().code;
                    listener.onCommentAdded(0 == code);
                    if (3 == code) {
                        Utils.handleLoginExpired(context);
                    } else if (0 != code) {
                        ToastHelper.createToast(context, response.body().msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    DebugLog.log("ArticleHelper addComment response msg: " + response.message());
                    ToastHelper.createToast(context, response.message(), Toast.LENGTH_SHORT).show();
                    listener.onCommentAdded(false);
                }
            }

            @Override
            public void onFailure(Call<Result<Object>> call, Throwable t) {
                DebugLog.log("ArticleHelper addComment onFailure, message: " + t.getMessage());
                ToastHelper.createToast(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                listener.onCommentAdded(false);
            }
        });
    }

    /**
     * Hands a comment page to the listener; every failure hands it null.
     */
    private static final class CommentsCallback implements Callback<Result<CommentsReturnBean>> {
        final Context context;
        final CommentDialogListener listener;

        CommentsCallback(Context context, CommentDialogListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onResponse(Call<Result<CommentsReturnBean>> call, Response<Result<CommentsReturnBean>> response) {
            if (response.isSuccessful()) {
                int code = response.body().code;
                if (0 == code) {
                    listener.onCommentsLoaded(response.body().retobj);
                    return;
                }
                listener.onCommentsLoaded(null);
                if (3 == code) {
                    Utils.handleLoginExpired(context);
                } else {
                    DebugLog.log("ArticleHelper loadComments msg: " + response.body().msg);
                    ToastHelper.createToast(context, response.body().msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                DebugLog.log("ArticleHelper loadComments response msg: " + response.message());
                listener.onCommentsLoaded(null);
            }
        }

        @Override
        public void onFailure(Call<Result<CommentsReturnBean>> call, Throwable t) {
            DebugLog.log("ArticleHelper loadComments onFailure, message: " + t.getMessage());
            listener.onCommentsLoaded(null);
        }
    }
}
