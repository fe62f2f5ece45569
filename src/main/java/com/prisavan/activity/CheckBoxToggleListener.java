package com.prisavan.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * A tap on a photo toggles its check box.
 */
class CheckBoxToggleListener implements View.OnClickListener {
	final LocalAlbumDetail$MyAdapter adapter;
	final CheckBox checkBox;

	CheckBoxToggleListener(LocalAlbumDetail$MyAdapter adapter, CheckBox checkBox) {
		this.adapter = adapter;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		checkBox.toggle();
	}
}
