/*
 * Binds a function row from MineFuncBean: an optional icon, the name and description, the top and
 * bottom divider lines, and a right-side icon that type 3 hides.
 */
package cn.eltalor.hyjz.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.MineFuncBean;

import java.util.List;

public class MineFuncAdapter extends BaseQuickAdapter<MineFuncBean, BaseViewHolder> {

  public MineFuncAdapter(@LayoutRes int layoutResId, @Nullable List<MineFuncBean> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, MineFuncBean item) {
    // The setGone call below sets top_line again, so that later call decides the final visibility:
    // VISIBLE for true, GONE for false.
    helper.setVisible(R.id.top_line, item.isTopLine());
    if (item.hasIcon()) {
      helper.setImageResource(R.id.iv_icon, item.getIconRes());
    } else {
      helper.setGone(R.id.iv_icon, false);
    }

    helper.setText(R.id.tv_name, item.getName());
    helper.setText(R.id.tv_desc, item.getDesc());

    helper.setGone(R.id.top_line, item.isTopLine());
    helper.setGone(R.id.bottom_line, item.isBottomLine());

    // Type 3 makes the right icon INVISIBLE rather than GONE, so its space stays in the row.
    if (3 == item.getType()) {
      helper.setVisible(R.id.iv_right_icon, false);
    } else {
      helper.setVisible(R.id.iv_right_icon, true);
    }
  }
}
