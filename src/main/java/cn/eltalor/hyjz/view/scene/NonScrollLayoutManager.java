/*
 * Linear layout manager that reports it cannot scroll vertically, so a RecyclerView using it does
 * not scroll its own items vertically.
 */
package cn.eltalor.hyjz.view.scene;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class  NonScrollLayoutManager extends LinearLayoutManager {
    final EvaluateFragment fragment;
    NonScrollLayoutManager(EvaluateFragment frag, Context context, int orientation, boolean reversed) {
        super(context, orientation, reversed);
        this.fragment = frag;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
