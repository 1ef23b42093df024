package cn.eltalor.hyjz.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import b.c.a.a.a.f;
import b.c.a.a.a.g;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.MineFuncBean;

import java.util.List;

/**
 * Binds rows of the mine function list from MineFuncBean fields.
 */
public class MineFuncAdapter extends f<MineFuncBean, g> {

  public MineFuncAdapter(@LayoutRes int layoutResId, @Nullable List<MineFuncBean> data) {
    super(layoutResId, data);
  }

  @Override protected void a(g helper, MineFuncBean item) {
    helper.b(R.id.top_line, item.isTopLine());
    if (item.hasIcon()) {
      helper.a(R.id.iv_icon, item.getIconRes());
    } else {
      helper.a(R.id.iv_icon, false);
    }

    helper.a(R.id.tv_name, item.getName());
    helper.a(R.id.tv_desc, item.getDesc());

    helper.a(R.id.top_line, item.isTopLine());
    helper.a(R.id.bottom_line, item.isBottomLine());

    // Type 3 rows pass false for the right-hand icon, and every other type passes true.
    if (3 == item.getType()) {
      helper.b(R.id.iv_right_icon, false);
    } else {
      helper.b(R.id.iv_right_icon, true);
    }
  }
}
