/*
 * Reuses BuildingTagClickListener's tap behaviour, unchanged, for a history tag.
 */
package com.prisavan.activity;

import android.widget.TextView;

/** 点一条搜索历史：用它重新搜索 */
class HistoryTagClickListener extends BuildingTagClickListener {
	HistoryTagClickListener(SearchVillageActivity activity, TextView tag) {
		super(activity, tag);
	}
}
