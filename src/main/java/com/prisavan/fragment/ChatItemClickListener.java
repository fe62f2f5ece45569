/*
 * Opens a chat for the tapped conversation row. The other party's id, name and avatar come from
 * the row's map, and the user's own id comes from the stored chat preferences.
 */
package com.prisavan.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prisavan.activity.ChatActivity;

import java.util.Map;

/**
 * 点击会话：打开聊天
 */
final class ChatItemClickListener implements AdapterView.OnItemClickListener {
	final TabHome tab;

	ChatItemClickListener(TabHome tab) {
		this.tab = tab;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<?, ?> item = (Map<?, ?>) parent.getItemAtPosition(position);
		// A missing stored id yields 0, which is still sent as the string "0".
		long userId = tab.getActivity().getSharedPreferences("chat_message", Context.MODE_PRIVATE)
				.getLong("user_id", 0);
		Intent intent = new Intent(tab.getActivity(), ChatActivity.class);
		intent.putExtra("userid", String.valueOf(userId));
		// These casts expect the row map's values to be strings.
		intent.putExtra("outerid", (String) item.get("outerid"));
		intent.putExtra("utitle", (String) item.get("outername"));
		intent.putExtra("outeravatar", (String) item.get("avatar"));
		tab.startActivity(intent);
	}
}
