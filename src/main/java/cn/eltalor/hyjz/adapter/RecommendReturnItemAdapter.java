package cn.eltalor.hyjz.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import b.c.a.a.a.f;
import b.c.a.a.a.g;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.RecommendReturnItemDetail;

import java.util.List;

public class RecommendReturnItemAdapter extends f<RecommendReturnItemDetail, g> {

    Activity activity;

    public RecommendReturnItemAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<RecommendReturnItemDetail> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void a(g helper, RecommendReturnItemDetail content) {

        helper.a(R.id.tv_content, content.content);
        // Appending "" turns changeMoney into text as is, with no scaling or decimal formatting.
        helper.a(R.id.tv_menoy, content.changeMoney+"");
        //时间
        helper.a(R.id.tv_time, content.createTime);
    }

}
