/*
 * Shows article entries as the groups of an expandable list that has no children. Each group row
 * shows an optional chapter header, the title, a progress percentage and a status icon chosen from
 * the lock flag and the type. The list comes from the constructor or setArticles, and
 * getGroupCount, getGroup and getGroupView all read that same list. Row views are inflated once
 * and reused through a holder kept in the view's tag. Each bind gives the row root a new
 * ArticleItemClickListener built from this adapter and that row's item.
 */
package cn.eltalor.hyjz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.ArticleItemBean;
import cn.eltalor.hyjz.util.DebugLog;

import java.util.List;

public class ArticleExpandableAdapter extends BaseExpandableListAdapter {
    
    Context context;
    /**
     * May be null; getGroupCount and getGroup treat null as empty. getGroupView indexes it without
     * a check, so it relies on the list view asking only for positions below getGroupCount.
     */
    List<ArticleItemBean> articles;
    
    public ArticleExpandableAdapter(Context context,
        List<ArticleItemBean> articles) {
        this.context = context;
        this.articles = articles;
    }
    
    /**
     * The adapter keeps the caller's list reference, and notifyDataSetChanged makes the list view
     * query the counts and rows again.
     */
    public void setArticles(List<ArticleItemBean> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }
    
    /**
     * Looks up the row's child views once per inflated row, so rebinding a recycled row needs no
     * findViewById calls.
     */
    private class ArticleViewHolder {
        LinearLayout root;
        LinearLayout parentTitleLayout;
        TextView parentTitle;
        TextView title;
        ImageView statusIcon;
        TextView readCount;
        
        public ArticleViewHolder(View convertView) {
            root = (LinearLayout) convertView.findViewById(R.id.ly_articles_root);
            parentTitleLayout = (LinearLayout) convertView.findViewById(R.id.ly_parent_title);
            parentTitle = (TextView) convertView.findViewById(R.id.tv_parent_title);
            title = (TextView) convertView.findViewById(R.id.tv_title);
            statusIcon = (ImageView) convertView.findViewById(R.id.imgv_status);
            readCount = (TextView) convertView.findViewById(R.id.tv_read_count);
        }
    }
    
    /**
     * getChildrenCount is 0 for every group, so the list holds no child rows and the child methods
     * return null.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }
    
    //返回子节点的ID
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The base class packs the group and child positions into one long id.
        return getCombinedChildId(groupPosition, childPosition);
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition,
        boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }
    
    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }
    
    //返回父节点
    @Override
    public Object getGroup(int groupPosition) {
        // Returns null for a null list or a position at or past the end.
        return null != articles && groupPosition < articles.size() ? articles.get(
            groupPosition) : null;
    }
    
    //返回父节点的数量
    @Override
    public int getGroupCount() {
        return null == articles ? 0 : articles.size();
    }
    
    //返回父节点的ID
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions. Because hasStableIds is true, an id stays tied to a position rather
        // than to an article when the list changes.
        return groupPosition;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
        View convertView, ViewGroup parent) {
        ArticleViewHolder viewHolder;
        // A layout is inflated only when the list has no recycled view to hand back.
        if (null == convertView) {
            convertView = LayoutInflater.from(context)
                .inflate(R.layout.item_select_course_lesson, parent, false);
            viewHolder = new ArticleViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ArticleViewHolder) convertView.getTag();
        }
        
        // A null entry skips all binding, so a reused row keeps the texts and icon it showed
        // before.
        final ArticleItemBean articleItemBean = articles.get(groupPosition);
        if (null != articleItemBean) {
            // The listener is replaced on every bind so that a recycled row's click carries its
            // current item.
            viewHolder.root.setOnClickListener(new ArticleItemClickListener(this, articleItemBean));
            if (!TextUtils.isEmpty(articleItemBean.chapterTitle)) {
                viewHolder.parentTitleLayout.setVisibility(View.VISIBLE);
                viewHolder.parentTitle.setText(articleItemBean.chapterTitle);
            } else {
                viewHolder.parentTitleLayout.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(articleItemBean.title)) {
                viewHolder.title.setText(R.string.unknown);
            } else {
                viewHolder.title.setText(articleItemBean.title);
            }
            
            // For example, a progress of 40 shows "40%".
            viewHolder.readCount.setText(articleItemBean.progress + "%");
            DebugLog.log("AdapterCourseArticle articleItemBean, chapterTitle: " + articleItemBean.chapterTitle + ", title: " + articleItemBean.title
            + ", .isLock: " + articleItemBean.isLock + ", type: " + articleItemBean.type);
            // The lock flag is checked first, so a locked item of type 2 shows the lock icon.
            // Types 1, 2 and 3 each get their own icon, and any other type hides it. Every branch
            // sets visibility because rows are recycled.
            if (1 == articleItemBean.isLock) {
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setImageResource(R.mipmap.lock);
            }else if(2 == articleItemBean.type){
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setImageResource(R.mipmap.audio);
            } else if (1 == articleItemBean.type) {
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setImageResource(R.mipmap.gray_play);
            } else if (3 == articleItemBean.type) {
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setImageResource(R.mipmap.pratice);
            
            } else {
                viewHolder.statusIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    
    @Override
    public boolean hasStableIds() {
        return true;
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // No rows are selectable, since clicks are handled by the listener set on each row root.
        return false;
    }
}
