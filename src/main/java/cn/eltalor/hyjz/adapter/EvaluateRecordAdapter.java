/*
 * Binds each evaluation record row, showing its title as the name and totalScore as the status
 * text.
 */
package cn.eltalor.hyjz.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.EvaluateRecordBean;

import java.util.List;

public class EvaluateRecordAdapter
    extends BaseQuickAdapter<EvaluateRecordBean, BaseViewHolder> {

  public EvaluateRecordAdapter(@LayoutRes int layoutResId,
      @Nullable List<EvaluateRecordBean> data) {
    super(layoutResId, data);
  }

  /**
   * Both texts are set on every bind, so recycled rows need no clearing.
   */
  @Override protected void convert(BaseViewHolder helper, EvaluateRecordBean item) {
    helper.setText(R.id.tv_name, item.title);
    helper.setText(R.id.tv_status, item.totalScore);
  }
}
