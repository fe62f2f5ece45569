/*
 * On click, clears focus from the chat input and hides the more, face and button panels, showing
 * the normal emoticon icon instead of its checked one.
 */
package com.prisavan.activity;

import android.view.View;

class ChatInputResetListener implements View.OnClickListener {
	final ChatActivity activity;

	ChatInputResetListener(ChatActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.inputEdit.clearFocus();
		activity.moreLayout.setVisibility(View.GONE);
		activity.emoticonsNormal.setVisibility(View.VISIBLE);
		activity.emoticonsChecked.setVisibility(View.INVISIBLE);
		activity.faceContainer.setVisibility(View.GONE);
		activity.btnContainer.setVisibility(View.GONE);
	}
}
