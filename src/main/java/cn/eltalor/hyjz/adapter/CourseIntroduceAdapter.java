/*
 * Shows course introduction images as the groups of an expandable list that has no children, one
 * image row per CourseIntroduceBean. Rows are inflated once, with a holder kept in the tag.
 * getGroupView starts an asynchronous bitmap load for the row's URL and gives an
 * IntroduceImageCallback the holder of that row. The callback sets the bitmap and calls
 * notifyDataSetChanged, which makes the list view ask for rows again. setIntroduceBeans replaces
 * the list and notifies.
 */
package cn.eltalor.hyjz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.CourseIntroduceBean;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.widget.ResizableImageView;

import java.util.List;

public class CourseIntroduceAdapter extends BaseExpandableListAdapter {
    
    Context context;
    /**
     * May be null; getGroupCount and getGroup treat null as empty.
     */
    List<CourseIntroduceBean> introduceBeans;
    
    public CourseIntroduceAdapter(Context context,
        List<CourseIntroduceBean> introduceBeans) {
        this.context = context;
        this.introduceBeans = introduceBeans;
    }
    
    public void setIntroduceBeans(List<CourseIntroduceBean> introduceBeans) {
        this.introduceBeans = introduceBeans;
        notifyDataSetChanged();
    }
    
    /**
     * Package-private so that IntroduceImageCallback can reach its image view.
     */
    class IntroduceViewHolder {
        ResizableImageView image;
        
        public IntroduceViewHolder(View convertView) {
            image = (ResizableImageView) convertView.findViewById(R.id.imgv_introduce);
        }
    }
    
    /**
     * Holder from the most recent getGroupView call.
     */
    IntroduceViewHolder holder;
    
    /**
     * getChildrenCount is 0 for every group, so these child methods return null.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }
    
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
    
    @Override
    public Object getGroup(int groupPosition) {
        // Returns null for a null list or a position at or past the end.
        return null != introduceBeans && groupPosition < introduceBeans.size() ? introduceBeans.get(
            groupPosition) : null;
    }
    
    @Override
    public int getGroupCount() {
        return null == introduceBeans ? 0 : introduceBeans.size();
    }
    
    @Override
    public long getGroupId(int groupPosition) {
        // Position ids, reported as stable by hasStableIds.
        return groupPosition;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
        View convertView, ViewGroup parent) {
        // The holder field is overwritten on every call, but each load is handed the holder held
        // at that moment. A later call therefore can't change which row a callback fills.
        if (null == convertView) {
            convertView = LayoutInflater.from(context)
                .inflate(R.layout.item_image, parent, false);
            holder = new IntroduceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (IntroduceViewHolder) convertView.getTag();
        }
        
        // Only a null list is checked here; the index is trusted to stay below getGroupCount.
        if (null != introduceBeans) {
            DebugLog.log("AdapterCourseIntroduceList getGroupView , introduceBeans size: " + introduceBeans.size());
            CourseIntroduceBean remoteIntroduce = introduceBeans.get(
                groupPosition);
            String imgUrl = remoteIntroduce.imageUrl;
            DebugLog.log("AdapterCourseIntroduceList getGroupView imageUrl: " + imgUrl);
            // With a null or empty URL nothing is loaded, so a recycled view keeps whatever bitmap
            // it already had. Each load has its own callback, which fills the row that started it.
            if (!TextUtils.isEmpty(imgUrl)) {
                Utils.loadBitmap(
                    context, imgUrl, new IntroduceImageCallback(this, holder)
                );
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
        // Image rows only display content and can't be selected.
        return false;
    }
    
}
