/*
 * Parses the activity's house and type image JSON strings on this thread and posts both lists to
 * the handler in one message with what 0.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;

/** 把带来的室内图、户型图 JSON 解析成格子的数据 */
class LoadImagesThread extends Thread {
	final UploadHousePictureActivity activity;
	final Handler handler;

	LoadImagesThread(UploadHousePictureActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	private static ArrayList parse(String json) {
		try {
			// Null, empty, the literal text null, or JSON that fails to parse yields an empty list
			// rather than an error.
			if (json != null && !json.equals("") && !json.equals("null")) {
				return TradeRequestThread.toMaps(new JSONArray(json));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList();
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 0;
		message.getData().putParcelableArrayList("houseimgs", parse(activity.houseImgsJson));
		message.getData().putParcelableArrayList("typeimgs", parse(activity.typeImgsJson));
		handler.sendMessage(message);
	}
}
