package com.prisavan.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.prisavan.adapter.ExpressionAdapter;
import com.prisavan.util.SmileUtils;

/**
 * A tap in the emoji panel: ee_N puts the emoji "[fNNNt]" into the input at the cursor,
 * delete_expression deletes the character (or emoji) before it.
 */
class ExpressionClickListener implements AdapterView.OnItemClickListener {
	final ChatActivity activity;
	final ExpressionAdapter adapter;

	ExpressionClickListener(ChatActivity activity, ExpressionAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = adapter.getItem(position);
		if ("delete_expression".equals(name)) {
			activity.inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			return;
		}
		String token = String.format("[f%03dt]", Integer.parseInt(name.substring("ee_".length())));
		int at = Math.max(activity.inputEdit.getSelectionStart(), 0);
		activity.inputEdit.getText().insert(at,
				SmileUtils.getSmiledText(activity, token, activity.inputEdit.getLineHeight()));
	}
}
