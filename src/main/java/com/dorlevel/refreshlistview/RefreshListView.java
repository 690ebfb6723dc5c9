/*
 * A ListView whose text header and footer drive refresh and load-more callbacks. onTouchEvent
 * records where a drag starts while the top row is visible. If the finger is released more than
 * PULL_DISTANCE lower, startRefresh shows the header and calls onRefresh. Reaching the last row at
 * idle scroll, or tapping the footer, calls startLoadMore. The refreshing and loading flags block
 * repeat callbacks until the caller ends them with stopRefresh or stopLoadMore, and load-more is
 * also refused while a refresh runs.
 */
package com.dorlevel.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表：在顶部下拉松开后 onRefresh，滑到底部或点击底部提示后 onLoadMore，
 * 调用方用 stopRefresh / stopLoadMore 结束。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	/** 刷新与加载更多的回调 */
	public interface RefreshListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Compared with raw MotionEvent y coordinates in pixels, with no density scaling.
	 */
	private static final int PULL_DISTANCE = 120;

	private RefreshListViewListener listener;
	private final TextView header;
	private final TextView footer;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean refreshing;
	private boolean loading;
	/**
	 * -1 means no pull is being tracked. It is set only when ACTION_DOWN happens with position 0,
	 * the header, visible.
	 */
	private float downY = -1;

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = hint(context);
		footer = hint(context);
		footer.setText("查看更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Header and footer are added as non-selectable rows with no data. The header stays hidden
		// until a refresh starts.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		header.setVisibility(GONE);
		// The list listens to its own scroll state to notice when it reaches the bottom.
		setOnScrollListener(this);
	}

	private static TextView hint(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 24, 0, 24);
		return view;
	}

	public void setOnRefreshListViewListener(RefreshListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// hideFootView only hides the footer. setPullLoadEnable(false) also makes startLoadMore
		// refuse bottom-scroll loads.
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void hideFootView() {
		footer.setVisibility(GONE);
	}

	public void showFootView() {
		footer.setVisibility(VISIBLE);
	}

	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	private void startRefresh() {
		// Without a listener nothing starts and no flag changes.
		if (!pullRefreshEnable || refreshing || listener == null)
			return;
		refreshing = true;
		header.setText("正在刷新...");
		header.setVisibility(VISIBLE);
		listener.onRefresh();
	}

	private void startLoadMore() {
		// Load-more is refused while a refresh is running.
		if (!pullLoadEnable || loading || refreshing || listener == null)
			return;
		loading = true;
		footer.setText("正在加载...");
		listener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Example: a DOWN at y=100 with the top visible and an UP at y=250 gives 150, which is
			// more than 120, so a refresh starts. An UP at y=200 gives 100, so nothing happens.
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE)
				startRefresh();
			// Reset so that a later UP without a top-of-list DOWN cannot trigger a refresh.
			downY = -1;
			break;
		}
		// Handing every event to super keeps normal scrolling and clicks working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so the last position is the footer. The final
		// test requires at least one data row: with one header, one footer and no rows, 2 > 2
		// fails and nothing loads.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1 && getCount() > getHeaderViewsCount() + getFooterViewsCount())
			startLoadMore();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
