package cn.eltalor.hyjz.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import b.c.a.a.a.f;
import b.c.a.a.a.g;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.EvaluateRecordBean;

import java.util.List;

/**
 * Shows each evaluation record's title and totalScore.
 */
public class EvaluateRecordAdapter
    extends f<EvaluateRecordBean, g> {

  public EvaluateRecordAdapter(@LayoutRes int layoutResId,
      @Nullable List<EvaluateRecordBean> data) {
    super(layoutResId, data);
  }

  @Override protected void a(g helper, EvaluateRecordBean item) {
    helper.a(R.id.tv_name, item.title);
    helper.a(R.id.tv_status, item.totalScore);
  }
}
