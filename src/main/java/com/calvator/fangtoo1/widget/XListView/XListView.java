/*
 * ListView with a text header for pull-to-refresh and a text footer for load-more, both driven by
 * vertical drag distance. onTouchEvent sums raw Y movement from the press and updates the header
 * or footer prompt while moving. On release, cancel or any other action, it calls startRefresh or
 * startLoadMore if the pull passed the threshold. Those methods set a busy flag, show the loading
 * text and notify the listener. The owner must call stopRefresh or stopLoadMore when finished, or
 * no new refresh or load will start. The footer can also be tapped to load more.
 */
package com.calvator.fangtoo1.widget.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉（或点击底部）加载更多的ListView
 */
public class XListView extends ListView {

	/**
	 * Distance in raw pixels, not dp, that a drag must pass at the top or bottom to trigger an
	 * action.
	 */
	private static final int PULL_DISTANCE = 60;

	private final TextView mHeaderView;
	private final TextView mFooterView;
	private IXListViewListener mListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	private boolean mFooterAdded;
	/**
	 * -1 means no press was recorded, so the first move after it adds no distance.
	 */
	private float mLastY = -1;
	/**
	 * Net drag since the press: positive for a downward pull, negative for an upward one.
	 */
	private float mPulled;

	private String mHeaderNormal = "下拉刷新";
	private String mHeaderReady = "松开刷新数据";
	private String mLoading = "正在加载...";
	private String mFooterNormal = "查看更多";
	private String mFooterReady = "松开载入更多";

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 10 dp of vertical padding converted to pixels, used for both bars.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setText(mHeaderNormal);
		mHeaderView.setVisibility(View.GONE);
		mHeaderView.setPadding(0, pad, 0, pad);
		// Not selectable, and hidden until a pull starts.
		addHeaderView(mHeaderView, null, false);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(0, pad, 0, pad);
		mFooterView.setText(mFooterNormal);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mFooterAdded) {
			mFooterAdded = true;
			// Added before super.setAdapter runs; the flag stops later setAdapter calls from
			// adding the footer twice.
			addFooterView(mFooterView, null, false);
			mFooterView.setVisibility(mEnablePullLoad ? View.VISIBLE : View.GONE);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	/**
	 * 提示文字：下拉时、可松开刷新时、加载中、底部平时、底部可松开时
	 */
	public void setExtraParam(String headerNormal, String headerReady, String loading, String footerNormal,
			String footerReady) {
		mHeaderNormal = headerNormal;
		mHeaderReady = headerReady;
		mLoading = loading;
		mFooterNormal = footerNormal;
		mFooterReady = footerReady;
		mHeaderView.setText(mHeaderNormal);
		mFooterView.setText(mFooterNormal);
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderView.setText(mHeaderNormal);
		mHeaderView.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		// Only the text is reset; the footer stays visible while load-more is enabled.
		mFooterView.setText(mFooterNormal);
	}

	private void startRefresh() {
		// Ignored while a refresh runs or pulling is disabled, so the listener gets one onRefresh
		// per refresh.
		if (mPullRefreshing || !mEnablePullRefresh) {
			return;
		}
		mPullRefreshing = true;
		mHeaderView.setVisibility(View.VISIBLE);
		mHeaderView.setText(mLoading);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (mPullLoading || !mEnablePullLoad) {
			return;
		}
		mPullLoading = true;
		mFooterView.setText(mLoading);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Uses raw screen Y. For example, a press at 300 followed by moves to 340 and 380
			// makes mPulled 80, above 60, so the header shows the ready text.
			float deltaY = ev.getRawY() - (mLastY == -1 ? ev.getRawY() : mLastY);
			mLastY = ev.getRawY();
			mPulled += deltaY;
			if (getFirstVisiblePosition() == 0 && mPulled > 0 && mEnablePullRefresh && !mPullRefreshing) {
				mHeaderView.setVisibility(View.VISIBLE);
				mHeaderView.setText(mPulled > PULL_DISTANCE ? mHeaderReady : mHeaderNormal);
			} else if (getLastVisiblePosition() == getCount() - 1 && mPulled < 0 && mEnablePullLoad
					&& !mPullLoading) {
				// At the last row an upward drag changes only the footer text; visibility stays as
				// setPullLoadEnable left it.
				mFooterView.setText(-mPulled > PULL_DISTANCE ? mFooterReady : mFooterNormal);
			}
			break;
		// Every action other than down and move ends the gesture: the press is forgotten and the
		// total pull decides the action. A short pull hides the header unless a refresh is
		// running.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && mPulled > PULL_DISTANCE) {
				startRefresh();
			} else if (getLastVisiblePosition() == getCount() - 1 && -mPulled > PULL_DISTANCE) {
				startLoadMore();
			} else if (!mPullRefreshing) {
				mHeaderView.setVisibility(View.GONE);
			}
			mPulled = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新、加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

}
