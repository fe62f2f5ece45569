/*
 * Opens a chat with a customer tapped in the customer tab's list. It sends the user's own id along
 * with the customer's id, title, avatar and phone.
 */
package com.prisavan.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.prisavan.activity.ChatActivity;
import com.prisavan.message.model.AttentionCustom;
import com.prisavan.util.CommonUtil;

/**
 * A tap on a customer: opens the chat with him.
 */
final class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final TabCustomer tab;

	ChildClickListener(TabCustomer tab) {
		this.tab = tab;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		AttentionCustom item = (AttentionCustom) tab.listAdapter.getChild(groupPosition, childPosition);
		Intent intent = new Intent(tab.getActivity(), ChatActivity.class);
		intent.putExtra("userid", String.valueOf(tab.userId));
		// A positive customer id is preferred; otherwise the cid string is sent, so a customer id
		// of 0 sends getCid().
		intent.putExtra("outerid", item.getCustId() > 0 ? String.valueOf(item.getCustId()) : item.getCid());
		// A non-blank label is used as the chat title in place of the name.
		intent.putExtra("utitle", !CommonUtil.isBlank(item.getLabel()) ? item.getLabel() : item.getName());
		intent.putExtra("outeravatar", item.getPhoto());
		intent.putExtra("outerphone", item.getPhone());
		tab.startActivity(intent);
		// Returning true marks the click as handled.
		return true;
	}
}
