package com.prisavan.activity;

import android.view.View;
import android.widget.TextView;

/** 点一条搜索历史：用它重新搜索 */
class HistoryTagClickListener implements View.OnClickListener {
	final SearchVillageActivity activity;
	final TextView tag;

	HistoryTagClickListener(SearchVillageActivity activity, TextView tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		activity.villageName.setText(tag.getText());
	}
}
