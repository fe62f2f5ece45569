/*
 * Loads existing images into the upload page. It takes both image lists from the message Bundle,
 * keeps the add cell first in each grid, appends the images, and gives each grid a new
 * HousePictureAdapter.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/** 已有图片放在“添加”格之后，两个格子各建一个新的 adapter */
class ImageListHandler extends Handler {
	final UploadHousePictureActivity activity;

	ImageListHandler(UploadHousePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ArrayList houseImgs = msg.getData().getParcelableArrayList("houseimgs");
		ArrayList typeImgs = msg.getData().getParcelableArrayList("typeimgs");
		// list1 must already hold the add cell at index 0, or this throws. The same object is
		// reused as the first cell of list2.
		Object addItem = activity.list1.get(0);
		activity.list1.clear();
		activity.list1.add(addItem);
		// If the Bundle lacks either key, addAll receives null and throws.
		activity.list1.addAll(houseImgs);
		activity.list2.clear();
		activity.list2.add(addItem);
		activity.list2.addAll(typeImgs);
		// The adapters are replaced rather than notified, so each grid rebinds from scratch.
		activity.adapter1 = new HousePictureAdapter(activity, activity.list1, activity);
		activity.grapeGridview.setAdapter(activity.adapter1);
		activity.adapter2 = new HousePictureAdapter(activity, activity.list2, activity);
		activity.gridview1.setAdapter(activity.adapter2);
	}
}
