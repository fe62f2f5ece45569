/*
 * Applies the results of the customers tab's requests to the local store and the list. Each
 * message is reduced to one success flag. A page result saves its customers and decides whether
 * more pages remain. Star and unfollow results find the shown customer by id, change or delete its
 * stored row and redraw the list, and their failures show a toast.
 */
package com.prisavan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.prisavan.message.database.MessageDao;
import com.prisavan.message.model.AttentionCustom;
import com.prisavan.message.model.AttentionCustomList;
import com.prisavan.message.model.BaseResult;

/**
 * Results of the customers tab's requests: what 0 a page of followed customers (stored; after
 * the last page the ones no longer followed are dropped), 1 star or unstar (MSG_PLUS: the
 * customer), 3 unfollow (bundle: the customer).
 */
final class CustomerMessageHandler extends Handler {
	final TabCustomer tab;

	CustomerMessageHandler(TabCustomer tab) {
		this.tab = tab;
	}

	@Override
	public void handleMessage(Message msg) {
		// A detached fragment has no activity, so a late reply is dropped rather than touching a
		// null context.
		if (tab.getActivity() == null) {
			return;
		}
		Bundle data = msg.getData();
		// Success needs all three: the sender's MSG_STATUS of 0, a parsed reply and a server
		// ErrorCode of 0.
		boolean ok = data.getInt("MSG_STATUS") == 0 && msg.obj instanceof BaseResult
				&& ((BaseResult) msg.obj).getErrorCode() == 0;
		MessageDao dao = new MessageDao(tab.getActivity());
		String userKey = String.valueOf(tab.userId);
		switch (msg.what) {
		case 0:
			// The pull indicator ends on success and failure alike.
			tab.refreshLayout.refreshComplete();
			if (ok) {
				AttentionCustomList list = (AttentionCustomList) msg.obj;
				dao.saveAttentionCustoms(userKey, list.getCustoms());
				// Example: pageIndex 2 of TotalPage 3 leaves hasMore true; at page 3 it turns
				// false, and stale rows are then deleted.
				tab.hasMore = tab.pageIndex < list.getTotalPage();
				if (!tab.hasMore) {
					dao.deleteStaleCustoms(userKey);
				}
				tab.reloadCustomerList();
			}
			break;
		case 1:
			tab.dismissProgressDialog();
			if (ok) {
				AttentionCustom item = find(data.getString("MSG_PLUS"));
				if (item != null) {
					// The star flag is flipped locally only after the server has confirmed the
					// change.
					item.setIsStar(!item.isStar());
					dao.saveAttentionCustom(userKey, item, true);
				}
				tab.reloadCustomerList();
			} else {
				failed(msg);
			}
			break;
		case 3:
			tab.dismissProgressDialog();
			if (ok) {
				AttentionCustom item = find(data.getString("uid"));
				if (item != null) {
					dao.deleteAttentionCustom(userKey, item.getCustId(), item.getCid());
				}
				tab.olderCustomers.remove(data.getString("uid"));
				tab.reloadCustomerList();
			} else {
				failed(msg);
			}
			break;
		default:
			break;
		}
	}

	/** The customer shown in the list under this id (the customer id, else the client id). */
	private AttentionCustom find(String uid) {
		if (uid == null || tab.listAdapter == null) {
			return null;
		}
		for (int g = 0; g < tab.listAdapter.getGroupCount(); g++) {
			for (int c = 0; c < tab.listAdapter.getChildrenCount(g); c++) {
				AttentionCustom item = (AttentionCustom) tab.listAdapter.getChild(g, c);
				// This matches the uid form the requests use: a customer with custId 0 and cid
				// "a1" is compared against "a1".
				String id = item.getCustId() > 0 ? String.valueOf(item.getCustId()) : item.getCid();
				if (uid.equals(id)) {
					return item;
				}
			}
		}
		return null;
	}

	private void failed(Message msg) {
		String text = msg.obj instanceof BaseResult ? ((BaseResult) msg.obj).getMsg() : "网络错误，请稍后再试";
		Toast.makeText(tab.getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}
