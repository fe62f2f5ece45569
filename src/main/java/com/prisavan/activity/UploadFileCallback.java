/*
 * Takes an image file once it has been fetched and uploads it as a local image into the list and
 * adapter this callback was built with.
 */
package com.prisavan.activity;

import android.widget.Toast;

import com.b.a.c.b;
import com.b.a.d.a.d;
import com.b.a.d.h;

import java.io.File;
import java.util.ArrayList;

/** 户型图库的图片下载完后作为本地图片上传到户型图格子 */
class UploadFileCallback extends d<File> {
	final UploadHousePictureActivity activity;
	final ArrayList list;
	final HousePictureAdapter adapter;

	UploadFileCallback(UploadHousePictureActivity activity, ArrayList list, HousePictureAdapter adapter) {
		this.activity = activity;
		this.list = list;
		this.adapter = adapter;
	}

	@Override
	public void a(b error, String message) {
		activity.hideLoading();
		Toast.makeText(activity, "图片下载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(h<File> result) {
		// The file's absolute path is recorded in wlPath and then passed as a one-element list to
		// uploadLocalImages with type "1".
		String path = result.a.getAbsolutePath();
		activity.wlPath.add(path);
		ArrayList paths = new ArrayList();
		paths.add(path);
		activity.uploadLocalImages("1", paths, list, adapter);
	}
}
