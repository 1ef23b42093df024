/*
 * Binds reward record rows. Each row shows the item's content text, its money change and its
 * creation time, copied straight from the item.
 */
package cn.eltalor.hyjz.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.RecommendReturnItemDetail;

import java.util.List;

public class RecommendReturnItemAdapter extends BaseQuickAdapter<RecommendReturnItemDetail, BaseViewHolder> {

    Activity activity;

    public RecommendReturnItemAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<RecommendReturnItemDetail> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendReturnItemDetail content) {

        helper.setText(R.id.tv_content, content.content);
        // Concatenating with "" turns changeMoney into its plain string form. No currency sign,
        // rounding or other formatting is applied.
        helper.setText(R.id.tv_menoy, content.changeMoney+"");
        //时间
        helper.setText(R.id.tv_time, content.createTime);
    }

}
