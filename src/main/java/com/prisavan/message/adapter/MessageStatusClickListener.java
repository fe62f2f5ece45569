/*
 * Forwards a click on a row's status icon to the adapter's actionListener, together with the
 * position captured when the listener was built.
 */
package com.prisavan.message.adapter;

import android.view.View;

class MessageStatusClickListener implements View.OnClickListener {

	final ChatMsgAdapter adapter;
	final int position;
	
	MessageStatusClickListener(ChatMsgAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.actionListener.onItemSelected(position);
	}

}
