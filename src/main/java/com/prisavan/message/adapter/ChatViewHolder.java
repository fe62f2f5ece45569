/*
 * View references for one chat list row: title, subtitle, icon, time and avatar.
 */
package com.prisavan.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChatViewHolder {
	/** ViewHolder需要的显示参数 */
	TextView titleText;
	TextView subText;
	ImageView iconImage;
	TextView timeText;
	ImageView avatarImage;

}
