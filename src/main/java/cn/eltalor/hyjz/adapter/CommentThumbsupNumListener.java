/*
 * Click listener set on a comment's thumbs-up count text. It acts like CommentLikeListener,
 * passing the captured holder and group position to toggleThumbsup, so either view toggles the
 * like.
 */
package cn.eltalor.hyjz.adapter;

import android.view.View;

class CommentThumbsupNumListener implements View.OnClickListener {
    final CommentExpandAdapter adapter;
    final CommentExpandAdapter.CommentViewHolder holder;
    final int position;

    CommentThumbsupNumListener(CommentExpandAdapter adapter, CommentExpandAdapter.CommentViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleThumbsup(holder, position);
    }
}
