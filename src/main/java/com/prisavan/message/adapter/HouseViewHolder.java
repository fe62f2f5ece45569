/*
 * View references for one house listing row: photo, title, price, area, tag and description.
 */
package com.prisavan.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HouseViewHolder {
	ImageView photoImage;
	TextView titleText;
	TextView priceText;
	TextView areaText;
	TextView tagText;
	TextView descText;
}
