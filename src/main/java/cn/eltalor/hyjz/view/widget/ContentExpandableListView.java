/*
 * Expandable list that asks its listener for more data when scrolling comes to rest with position
 * mTotal as the last visible row, and shows a footer row while that load runs. Callers set the
 * target with setTotal and the callback with setLoadUpdateCallback. mIsLoading then blocks repeat
 * requests until hideFooter is called. It also acts as a nested-scrolling child by forwarding each
 * NestedScrollingChild call to a support helper. It measures with a near-unlimited height, so it
 * lays out all its rows inside a scrolling parent.
 */
package cn.eltalor.hyjz.view.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.DebugLog;

public class ContentExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener,NestedScrollingChild{

	private boolean mIsLoading = false;

	private View footerView;

	private LoadUpdateListener mLoadListener = null;

	public ContentExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The footer row is added here with its visible part hidden, so it already counts in the
		// positions reported to onScroll.
		footerView = LayoutInflater.from(context).inflate(R.layout.listview_footer, null);
		this.addFooterView(footerView);
		footerView.findViewById(R.id.footer_layout).setVisibility(GONE);
		setOnScrollListener(this);
		setEnabled(true);

		setNestedScrollingEnabled(true);
	}

	public void hideFooter() {
		if (mIsLoading) {
			mIsLoading = false;
			footerView.findViewById(R.id.footer_layout).setVisibility(GONE);
		}
	}


	private int mLastVisibilityCount ;
	private int mTotal;
	/**
	 * Created by a field initializer, which Java runs after super(...) returns and before the rest
	 * of the constructor, so the setNestedScrollingEnabled call there finds it.
	 */
	private NestedScrollingChildHelper mScrollHelper = new NestedScrollingChildHelper(this);

	/**
	 * Does nothing while a load runs or when no listener is set, so repeated idle events at the
	 * bottom fire onLoadMore once per hideFooter.
	 */
	public void showFooterAndLoad() {
		if (!mIsLoading && mLoadListener != null) {
			mIsLoading = true;
			footerView.findViewById(R.id.footer_layout).setVisibility(VISIBLE);
			mLoadListener.onLoadMore();
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A measure spec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
		// it can carry. With AT_MOST the list grows to the height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}


	@Override
	public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
		return mScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
	}

	@Override
	public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
		return mScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
	}

	@Override
	public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
		return mScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
		return mScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
	}

	@Override
	public boolean hasNestedScrollingParent() {
		return mScrollHelper.hasNestedScrollingParent();
	}

	@Override
	public boolean isNestedScrollingEnabled() {
		return mScrollHelper.isNestedScrollingEnabled();
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: firstVisibleItem 10 and visibleItemCount 5 give 14, the position of the bottom
		// row on screen, footer included.
		mLastVisibilityCount = firstVisibleItem+visibleItemCount-1;
		DebugLog.log("CommentExpandableListView mLastVisibilityCount: " + mLastVisibilityCount+", firstVisibleItem: "+firstVisibleItem+", visibleItemCount: "+visibleItemCount+", mTotal: "+ mTotal);
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		DebugLog.log("CommentExpandableListView onScrollStateChanged, mTotal: "+mTotal+", mLastVisibilityCount: "+mLastVisibilityCount+", scrollState: "+scrollState+"，mIsLoading"+mIsLoading);
		// Only an exact match fires, and only once scrolling has stopped.
		if (mTotal == mLastVisibilityCount
				&& scrollState == SCROLL_STATE_IDLE) {
			showFooterAndLoad();
		}
	}

	public interface LoadUpdateListener{
		void onLoadMore();
	}

	public void setLoadUpdateCallback(LoadUpdateListener listener){
		this.mLoadListener = listener;
	}

	@Override
	public boolean startNestedScroll(int axes) {
		return mScrollHelper.startNestedScroll(axes);
	}

	@Override
	public void setNestedScrollingEnabled(boolean enabled) {
		mScrollHelper.setNestedScrollingEnabled(enabled);
	}

	public void setTotal(int total) {
		this.mTotal = total;
	}

	@Override
	public void stopNestedScroll() {
		mScrollHelper.stopNestedScroll();
	}


}
