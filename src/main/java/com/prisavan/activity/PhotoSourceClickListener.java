package com.prisavan.activity;

import android.view.View;

import com.calvator.fangtoo1.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The photo menu: take a photo or pick one. Each photo gets its own file name.
 */
class PhotoSourceClickListener implements View.OnClickListener {
	final ChatActivity activity;

	PhotoSourceClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendMenuPopup.dismiss();
		activity.imageFileName = new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date()) + ".jpg";
		switch (v.getId()) {
		case R.id.btn_take_photo:
			activity.takePhoto();
			break;
		case R.id.btn_pick_photo:
			activity.pickImage();
			break;
		default:
			break;
		}
	}
}
