/*
 * Swipe-to-refresh layout that stops claiming a touch gesture once it turns mainly sideways, so a
 * horizontal pager inside it keeps the gesture. isHorizontalDrag holds that decision from the
 * first qualifying move until the next down, up or cancel.
 */
package cn.eltalor.hyjz.view.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 用于嵌套ViewPager的垂直滑动刷新布局
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float downX;
    private float downY;
    /**
     * Distance in pixels a finger must travel before it counts as a drag, scaled for the device.
     */
    private final int mTouchSlop;
    private boolean isHorizontalDrag = false;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                isHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //如果手指触发了ViewPager切换，就不拦截和响应事件了
                if (isHorizontalDrag) {
                    return false;
                }
                float moveY = ev.getY();
                float moveX = ev.getX();

                float yDistance = Math.abs(moveY - downY) ;
                float xDistance = Math.abs(moveX - downX);
                // Example with a slop of 16: moving 30 sideways and 10 down hands the gesture to
                // the child. Moving 10 sideways and 5 down stays under the slop and goes on to the
                // refresh layout's own handling.
                if (xDistance > mTouchSlop && xDistance > yDistance) {
                    isHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isHorizontalDrag = false;
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
