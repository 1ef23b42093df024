/*
 * A linear layout manager whose canScrollVertically always returns false, so a RecyclerView using
 * it never scrolls vertically by itself.
 */
package cn.eltalor.hyjz.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class NoScrollLinearLayoutManager extends LinearLayoutManager {
	final MineFragment owner;

	NoScrollLinearLayoutManager(MineFragment owner, Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
		this.owner = owner;
	}

	@Override
	public boolean canScrollVertically() {
		// 禁止滑动
		return false;
	}
}
