/*
 * An expandable list adapter for comments. Each group row is a CommentDetailBean showing avatar,
 * name, time, content and thumbs-up count, and its children are that comment's replies. Inflated
 * rows are reused through view holders stored as view tags. Tapping the like icon or the count
 * goes through CommentLikeListener or CommentThumbsupNumListener to toggleThumbsup, which sends
 * the request through Utils; on success ThumbsupCallback flips the bean's state and refreshes the
 * list. The list given to the constructor is held by reference, so clear and addComments also
 * change the caller's list.
 */
package cn.eltalor.hyjz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ImageLoader;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.comment.CommentDetailBean;
import cn.eltalor.hyjz.network.bean.comment.ReplyDetailBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentExpandAdapter extends BaseExpandableListAdapter {

    Context context;
    List<CommentDetailBean> comments;
    private int selectedGroup = 1;

    public CommentExpandAdapter(Context context, List<CommentDetailBean> comments){
        this.context = context;
        this.comments = comments;
    }

    /**
     * Sends the toggle request for the comment at this group position. The bean and the row change
     * only when ThumbsupCallback.onSuccess runs.
     */
    final void toggleThumbsup(final CommentViewHolder holder, final int position){
        CommentDetailBean bean = comments.get(position);
        ThumbsupCallback cb = new ThumbsupCallback(this, position, holder);
        Utils.thumbsUpComment(context, bean.getCommentId(), cb);
    }

    /**
     * If the adapter was built with a null list, this does nothing.
     */
    public void clear(){
        if(comments != null) {
            comments.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * A null batch is rejected with IllegalArgumentException. An empty batch still triggers a
     * refresh.
     */
    public void addComments(List<CommentDetailBean> comments){
        if(comments == null)
            throw new IllegalArgumentException("评论数据为空!");
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    public List<CommentDetailBean> getComments(){
        return comments;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Expects a non-null reply list; for a null list getChildrenCount reports 0 children.
        return comments.get(groupPosition).getReplyList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // getCombinedChildId packs the group and child positions into one id, so child ids follow
        // positions.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ReplyViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_reply_item_layout, parent, false);
            viewHolder = new ReplyViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReplyViewHolder) convertView.getTag();
        }

        // A reply with a null or empty nickname gets a fixed placeholder label; otherwise a colon
        // is appended to the name.
        ReplyDetailBean reply = comments.get(groupPosition).getReplyList().get(childPosition);
        if(!TextUtils.isEmpty(reply.getNickName()))
            viewHolder.nameView.setText(reply.getNickName() + ":");
        else
            viewHolder.nameView.setText("无名:");
        viewHolder.contentView.setText(comments.get(groupPosition).getReplyList().get(childPosition).getContent());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if(comments.get(groupPosition).getReplyList() == null)
            return 0;
        // A size is never negative, so this returns the list size; a null list counts as no
        // children.
        return comments.get(groupPosition).getReplyList().size() > 0 ? comments.get(groupPosition).getReplyList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return comments.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return comments.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the position, so with hasStableIds true an id moves to a different
        // comment when items are inserted before it.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        CommentViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, parent, false);
            viewHolder = new CommentViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) convertView.getTag();
        }

        CommentDetailBean comment = comments.get(groupPosition);
        ImageLoader.loadImage(context, comment.getHeadImg(), viewHolder.logoView, R.drawable.user_logo);

        // An empty nickname falls back to the app name, and an empty create time falls back to the
        // just_now string.
        if(TextUtils.isEmpty(comment.getNickName()))
            viewHolder.userNameView.setText(context.getText(R.string.app_name));
        else
            viewHolder.userNameView.setText(comment.getNickName());

        if(!TextUtils.isEmpty(comment.getCreateTime()))
            viewHolder.timeView.setText(comment.getCreateTime());
        else
            viewHolder.timeView.setText(context.getResources().getString(R.string.just_now));
        DebugLog.log("CommentExpandAdapter getGroupView getThumbsUpNum: " + comment.getThumbsupNum());
        // The empty-string concatenation is needed because setText(int) would treat the count as a
        // string resource id.
        viewHolder.thumbupNumView.setText(comment.getThumbsupNum() + "");
        // New listeners are made on each bind, so a recycled view acts on the group it now shows.
        viewHolder.thumbupNumView.setOnClickListener(new CommentThumbsupNumListener(this, viewHolder, groupPosition));

        viewHolder.contentView.setText(comment.getContent());

        viewHolder.likeView.setOnClickListener(new CommentLikeListener(this, viewHolder, groupPosition));
        // A flag value of 1 tints the icon with have_own_thumbsup; any other value uses
        // none_own_thumbsup.
        if(1 == comment.getHaveOwnThumbsup())
            viewHolder.likeView.setColorFilter(context.getResources().getColor(R.color.have_own_thumbsup));
        else
            viewHolder.likeView.setColorFilter(context.getResources().getColor(R.color.none_own_thumbsup));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * thumbupNumView and likeView are package-visible so that ThumbsupCallback can update them
     * after a toggle.
     */
    class CommentViewHolder {
        private CircleImageView logoView;
        private TextView contentView;
        private TextView userNameView;
        private TextView timeView;
        TextView thumbupNumView;
        ImageView likeView;

        public CommentViewHolder(View view){
            logoView = view.findViewById(R.id.comment_item_logo);
            contentView = view.findViewById(R.id.comment_item_content);
            userNameView = view.findViewById(R.id.comment_item_userName);
            timeView = view.findViewById(R.id.comment_item_time);
            thumbupNumView = view.findViewById(R.id.comment_item_thumbup_num);
            likeView = view.findViewById(R.id.comment_item_like);
        }
    }

    private class ReplyViewHolder{
        private TextView nameView;
        private TextView contentView;
        public ReplyViewHolder(View view){
            nameView = view.findViewById(R.id.reply_item_user);
            contentView = view.findViewById(R.id.reply_item_content);
        }
    }
}
