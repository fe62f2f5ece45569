/*
 * Queries the media store for every image's id and path, newest added first, and builds one
 * ImageInfo per row. The list is then handed to the activity on the UI thread, which swaps in a
 * new grid adapter and shows the empty view when nothing was found.
 */
package com.prisavan.activity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.prisavan.cache.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/** 读出本机的全部图片（最新的在前），在界面线程里交给相册格子 */
class LoadAlbumTask implements Runnable {
	final LocalAlbumDetail activity;

	LoadAlbumTask(LocalAlbumDetail activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final List<ImageInfo> photos = new ArrayList<ImageInfo>();
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA },
					null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				long id = cursor.getLong(0);
				Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
				ImageInfo info = new ImageInfo();
				info.setTitle(uri.toString());
				info.setSubtitle("file://" + cursor.getString(1));
				photos.add(info);
			}
		} catch (Exception e) {
			// A failure mid-query still delivers whatever rows were read, possibly none.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.photoList = photos;
				activity.titleView.setText(activity.allPicLabel);
				activity.gridView.setAdapter(new LocalAlbumDetail$MyAdapter(activity, activity, photos));
				activity.emptyView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
	}
}
