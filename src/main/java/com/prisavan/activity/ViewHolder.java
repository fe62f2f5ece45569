package com.prisavan.activity;

import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * The views of one photo in the album grid.
 */
class ViewHolder {
	final LocalAlbumDetail$MyAdapter adapter;
	ImageView image;
	CheckBox checkBox;

	ViewHolder(LocalAlbumDetail$MyAdapter adapter) {
		this.adapter = adapter;
	}
}
