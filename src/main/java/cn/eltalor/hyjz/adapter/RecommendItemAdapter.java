/*
 * Binds referral rows. It loads the person's head image through Utils with an ImageViewCallback
 * tied to this adapter and the view. It then sets the nickname, a line with the invite and
 * purchase counts, and the update time as plain text.
 */
package cn.eltalor.hyjz.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.RecommendItemDetail;
import cn.eltalor.hyjz.util.Utils;

import java.util.List;

public class RecommendItemAdapter extends BaseQuickAdapter<RecommendItemDetail, BaseViewHolder> {

    /**
     * The activity used as the context for image loading in convert.
     */
    Activity activity;

    public RecommendItemAdapter(Activity activity,@LayoutRes int layoutResId, @Nullable List<RecommendItemDetail> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendItemDetail content) {

        //头像
        ImageView logo = (ImageView) helper.getView(R.id.imgv_head_img);
        Utils.loadImageInto(activity, logo, content.headImg, new ImageViewCallback(this, logo));
        //姓名
        helper.setText(R.id.tv_user, content.nickname);
        // With recommendNum 5 and buyPeopleNum 2, the line reads "Ta邀请5人（已购买人数2）".
        helper.setText(R.id.tv_content, "Ta邀请"+ content.recommendNum + "人（已购买人数" + content.buyPeopleNum + "）");
        //时间
        helper.setText(R.id.tv_time, content.updateTime);
    }

}
