/*
 * Base list adapter that fetches pages of items in the background and appends them to one list.
 * The first page is requested on the main thread right after construction. After that, drawing the
 * last row while no load is running and paging is unfinished starts the next page. The loading
 * flag allows at most one request in flight, and the all flag, recomputed after each page, stops
 * further requests. Subclasses supply the row layout, holder, binding, the two fetch calls, the
 * footer display and the end-of-data test.
 */
package com.calvator.fangtoo1.widget;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ViewFlipper;

import com.calvator.fangtoo1.Client;
import com.calvator.fangtoo1.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分页加载列表的父类：创建后加载第一页，显示到最后一行且isAll为false时加载下一页。
 * 加载时用showLoading显示或去掉底部的加载提示。
 */
public abstract class BasePageListAdapter<T> extends BaseAdapter {

	protected BaseActivity context;
	protected ViewFlipper footerView;
	/**
	 * Items from every page so far, in arrival order; it changes only in onPostExecute on the main
	 * thread.
	 */
	protected List<T> linkeList = new ArrayList<T>();
	private boolean loading;
	private boolean all;

	public BasePageListAdapter(BaseActivity context) {
		this.context = context;
		loading = true;
		// Posted, so the first page starts after the subclass constructor has set its own fields.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				load(true);
			}
		});
	}

	private void load(final boolean first) {
		loading = true;
		showLoading(true);
		new AsyncTask<Void, Void, List<T>>() {
			@Override
			protected List<T> doInBackground(Void... params) {
				try {
					// Runs off the main thread; any exception becomes a null result instead of
					// ending the task.
					return first ? executeFirst(context.mApplication.client) : executeNext(context.mApplication.client);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<T> result) {
				showLoading(false);
				loading = false;
				if (result != null) {
					linkeList.addAll(result);
				}
				// An empty or failed page also ends the paging, so a failure does not loop.
				all = isAll(linkeList) || result == null || result.isEmpty();
				notifyDataSetChanged();
			}
		}.execute();
	}

	@Override
	public int getCount() {
		return linkeList.size();
	}

	@Override
	public T getItem(int position) {
		return linkeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> holder;
		if (convertView == null) {
			// New rows inflate the subclass layout and cache the holder map in the view tag;
			// recycled rows reuse that tag.
			convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
			holder = getHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Map<String, Object>) convertView.getTag();
		}
		initItem(getItem(position), holder);
		// Reaching the last row loads more only when nothing is loading and paging is unfinished.
		// Setting loading here means repeated getView calls for the same row do not queue extra
		// loads.
		if (position == getCount() - 1 && !loading && !all) {
			loading = true;
			// Posted, so the footer is not added while the list lays out its rows.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					load(false);
				}
			});
		}
		return convertView;
	}

	public abstract Map<String, Object> getHolder(View v);

	public abstract void initItem(T item, Map<String, Object> holder);

	public abstract int getLayoutId();

	public abstract List<T> executeFirst(Client client) throws Exception;

	public abstract List<T> executeNext(Client client) throws Exception;

	public abstract void showLoading(boolean show);

	/**
	 * Receives the whole list so far; returning true stops any further pages.
	 */
	public abstract boolean isAll(List<T> linkeList);
}
