/*
 * Searches as the user types in SearchVillageActivity. Each edit calls refreshVillages with the
 * trimmed text, and blank text hides the results and shows the history instead.
 */
package com.prisavan.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 输入即搜；清空时回到搜索历史 */
class VillageNameWatcher implements TextWatcher {
	final SearchVillageActivity activity;

	VillageNameWatcher(SearchVillageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming makes input of only spaces count as empty.
		String name = s.toString().trim();
		if (name.length() == 0) {
			activity.villageList.setVisibility(View.GONE);
			activity.history.setVisibility(View.VISIBLE);
			return;
		}
		activity.refreshVillages(name);
	}
}
