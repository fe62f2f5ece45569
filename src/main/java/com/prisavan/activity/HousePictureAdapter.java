/*
 * Adapter for a picture grid over a raw list of Maps that it shares with the upload activity.
 * ImageListHandler replaces that list and builds a new adapter. Each row is drawn as the add cell,
 * an uploaded image whose URL is built from Path and FileName, or a local file still uploading.
 * Every one of these goes to activity.mImageCache.a with the activity's uploadListener.
 */
package com.prisavan.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 图片格子：第一格是“添加”格（Url 为 "add"），其余为已上传（Path+FileName）或正在上传（LocalPath）
 * 的图片，主图标出“主图”。
 */
class HousePictureAdapter extends BaseAdapter {
	final UploadHousePictureActivity activity;
	/**
	 * This is the same list object the activity holds, so changes the activity makes show on the
	 * next getView.
	 */
	final ArrayList list;

	HousePictureAdapter(UploadHousePictureActivity context, ArrayList list,
			UploadHousePictureActivity activity) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Recycled views are reused. For that reason every branch below sets both the mark and the
		// image again.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.item_house_picture, parent, false);
		}
		ImageView image = (ImageView) view.findViewById(R.id.iv_house_picture);
		TextView mainMark = (TextView) view.findViewById(R.id.tv_main_picture);
		Map item = (Map) list.get(position);
		// The string concatenation accepts either a Boolean true or the text "true". A missing
		// IsMain becomes "null" and hides the mark.
		mainMark.setVisibility("true".equals("" + item.get("IsMain")) ? View.VISIBLE : View.GONE);
		if ("add".equals(item.get("Url"))) {
			image.setImageResource(R.mipmap.icon_picture_add);
		} else if (item.get("FileName") != null) {
			activity.mImageCache.a(image, "http://imgs.realty.example" + item.get("Path")
					+ item.get("FileName"), activity.uploadListener);
		} else {
			// With neither "add" nor FileName, the cell shows LocalPath. A missing LocalPath
			// becomes the text "null".
			activity.mImageCache.a(image, "" + item.get("LocalPath"), activity.uploadListener);
		}
		return view;
	}
}
