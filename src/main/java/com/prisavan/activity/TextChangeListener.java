/*
 * Shows one of ChatActivity's more and send buttons, switching on each edit according to whether
 * the input is empty.
 */
package com.prisavan.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * With text in the input the send button shows, without it the more button.
 */
class TextChangeListener implements TextWatcher {
	final ChatActivity activity;

	TextChangeListener(ChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * Left empty because only the text after the change matters.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Checked in onTextChanged, so the swap happens on each keystroke, including deleting the
		// last character back to empty.
		if (TextUtils.isEmpty(s)) {
			activity.moreButton.setVisibility(View.VISIBLE);
			activity.sendButton.setVisibility(View.GONE);
		} else {
			activity.moreButton.setVisibility(View.GONE);
			activity.sendButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
