/*
 * Handles the result of the request sent by CommentExpandAdapter.toggleThumbsup. On success it
 * flips the comment's own-thumbs-up flag, moves the count by one, retints the like icon and
 * refreshes the list; a failure changes nothing.
 */
package cn.eltalor.hyjz.adapter;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.comment.CommentDetailBean;

class ThumbsupCallback implements Utils.RequestCallback {
    final CommentExpandAdapter adapter;
    final int position;
    final CommentExpandAdapter.CommentViewHolder holder;

    ThumbsupCallback(CommentExpandAdapter adapter, int position, CommentExpandAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {
        // The comment is looked up by position when the response arrives, not when the click
        // happened.
        CommentDetailBean bean = adapter.comments.get(position);
        int num;
        // For example, a flag of 1 with count 5 becomes flag 0 with count 4, and a flag of 0 with
        // count 5 becomes flag 1 with count 6.
        if(1 == bean.getHaveOwnThumbsup()){
            holder.likeView.setColorFilter(adapter.context.getResources().getColor(R.color.none_own_thumbsup));
            bean.setHaveOwnThumbsup(0);
            num = bean.getThumbsupNum() - 1;
        } else {
            holder.likeView.setColorFilter(adapter.context.getResources().getColor(R.color.have_own_thumbsup));
            bean.setHaveOwnThumbsup(1);
            num = bean.getThumbsupNum() + 1;
        }
        bean.setThumbsupNum(num);
        holder.thumbupNumView.setText(bean.getThumbsupNum() + "");
        adapter.notifyDataSetChanged();
    }
}
