/*
 * Settles one image upload in its grid. It uses list1 and adapter1 for resType "0" and list2 and
 * adapter2 otherwise. It finds this file's cell, fills it from the reply on code 0 or drops it
 * otherwise, and counts each reply toward totalCount.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 一张图片的上传结果：填进这张图片在格子里的占位（LocalPath 相同、还没有 ResId 的那格），
 * 失败则去掉占位；这一批都完成后 uploadFileFinished 为 true 并关掉进度框。
 */
class UploadResultHandler2 extends Handler {
	final UploadHousePictureActivity activity;
	final String resType, file;

	UploadResultHandler2(UploadHousePictureActivity activity, String resType, String file) {
		this.activity = activity;
		this.resType = resType;
		this.file = file;
	}

	@Override
	public void handleMessage(Message msg) {
		ArrayList list = "0".equals(resType) ? activity.list1 : activity.list2;
		HousePictureAdapter adapter = "0".equals(resType) ? activity.adapter1 : activity.adapter2;
		Map placeholder = null;
		for (Object item : list) {
			Map map = (Map) item;
			// Cells that already have a ResId are skipped, so two uploads of the same local file
			// each fill their own placeholder.
			if (file.equals(map.get("LocalPath")) && map.get("ResId") == null) {
				placeholder = map;
				break;
			}
		}
		JSONObject reply = (JSONObject) msg.obj;
		if (msg.what == 0 && placeholder != null) {
			placeholder.put("ResId", reply.optString("ResId"));
			placeholder.put("FileName", reply.optString("FileName"));
			placeholder.put("Path", reply.optString("Path"));
			placeholder.put("Ext", reply.optString("Ext"));
			placeholder.put("Title", reply.optString("Title"));
			// Newly uploaded images start as not main.
			placeholder.put("IsMain", "false");
		} else {
			list.remove(placeholder);
			Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
		}
		// Counted on success and failure alike. With totalCount 3, the third reply sets
		// uploadFileFinished and hides loading.
		activity.count++;
		if (activity.count >= activity.totalCount) {
			activity.uploadFileFinished = true;
			activity.hideLoading();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
