// Stand-in for StickLayout (com.wkp.sticklayout_lib), written for this app, not the maker's code.
package com.wkp.sticklayout_lib.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A NestedScrollView that, on each scroll, tells its listener which direct child of its content
 * view is now at the top (and its index), and tells it when the bottom is reached.
 */
public class StickLayout extends NestedScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(StickLayout v, View currentView, int position, int scrollX, int scrollY,
                            int oldScrollX, int oldScrollY);

        void onScrollToEnd();
    }

    private OnScrollChangeListener scrollChangeListener;

    public StickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener == null || getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        View currentView = content;
        int position = 0;
        if (content instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) content;
            // The last child whose top is at or above the scroll offset is the one at the top.
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                if (content.getTop() + child.getTop() <= t) {
                    currentView = child;
                    position = i;
                } else {
                    break;
                }
            }
        }
        scrollChangeListener.onScrollChange(this, currentView, position, l, t, oldl, oldt);
        if (t != oldt && !canScrollVertically(1)) {
            scrollChangeListener.onScrollToEnd();
        }
    }
}
