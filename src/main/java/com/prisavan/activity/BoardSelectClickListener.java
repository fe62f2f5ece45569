/*
 * Handles a tap on a board. It rejects a board whose BoardId is already chosen, or a fourth board.
 * Otherwise it adds a copy holding only BoardId and BoardName, and returns both the boards and
 * buildings lists as the OK result.
 */
package com.prisavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 点板块：加入服务板块（最多3个，不重复），带回两个列表 */
final class BoardSelectClickListener implements AdapterView.OnItemClickListener {
	final ServiceBoardsActivity activity;

	BoardSelectClickListener(ServiceBoardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map board = (Map) activity.buildingItems.get(position);
		if (activity.boards == null) {
			activity.boards = new ArrayList();
		}
		for (Object obj : activity.boards) {
			// Ids are compared as strings, so a number and its text form count as the same board.
			if (String.valueOf(board.get("BoardId")).equals(String.valueOf(((Map) obj).get("BoardId")))) {
				Toast.makeText(activity, "该板块已选择", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The duplicate check runs first, so a repeated pick at the limit shows the duplicate
		// message.
		if (activity.boards.size() >= 3) {
			Toast.makeText(activity, "最多选择3个服务板块", Toast.LENGTH_SHORT).show();
			return;
		}
		HashMap<String, Object> chosen = new HashMap<String, Object>();
		chosen.put("BoardId", String.valueOf(board.get("BoardId")));
		chosen.put("BoardName", String.valueOf(board.get("BoardName")));
		activity.boards.add(chosen);
		Intent data = new Intent();
		data.putParcelableArrayListExtra("boards", activity.boards);
		data.putParcelableArrayListExtra("buildings", activity.buildings);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
