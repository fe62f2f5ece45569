/*
 * Passes the tapped refresh-time position to SubscribeRefreshActivity.showRemoveDialog, so that
 * entry can be offered for deletion.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;

/** 点一个刷新时间询问是否删除 */
class SubscribeItemClickListener implements AdapterView.OnItemClickListener {
	final SubscribeRefreshActivity activity;

	SubscribeItemClickListener(SubscribeRefreshActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showRemoveDialog(position);
	}
}
