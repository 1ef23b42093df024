/*
 * Click listener for a comment's like icon. It keeps the adapter, the row's view holder and the
 * group position captured at bind time, and passes them to toggleThumbsup.
 */
package cn.eltalor.hyjz.adapter;

import android.view.View;

class CommentLikeListener implements View.OnClickListener {
    final CommentExpandAdapter adapter;
    final CommentExpandAdapter.CommentViewHolder holder;
    final int position;

    CommentLikeListener(CommentExpandAdapter adapter, CommentExpandAdapter.CommentViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleThumbsup(holder, position);
    }
}
