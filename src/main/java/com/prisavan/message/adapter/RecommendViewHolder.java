/*
 * View references for a recommendation row: the poster's avatar, name, time and text, and a
 * non-scrolling house list; plus picture, price, area and arrow views.
 */
package com.prisavan.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.widget.UnscrollListView;

class RecommendViewHolder {
	public ImageView avatarImage;
	public TextView nameText;
	public TextView timeText;
	public TextView contentText;
	public UnscrollListView houseList;

	public ImageView pictureImage;
	public TextView priceText;
	public TextView areaText;
	public ImageView arrowImage;
}
