/*
 * A single shared instance holds the album picker's state: a list of selected images, a picture
 * count and a finished flag. Callers change the list directly through its getter.
 */
package com.prisavan.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图的共享状态：已选图片、已有图片数和选图是否完成。
 */
public class AppInitializer {

	private static final AppInitializer instance = new AppInitializer();

	private final List<ImageInfo> selectedImages = new ArrayList<ImageInfo>();
	private int pictureCount;
	private boolean finished;

	public static AppInitializer getInstance() {
		return instance;
	}

	public List<ImageInfo> getSelectedImages() {
		return selectedImages;
	}

	public int getPictureCount() {
		return pictureCount;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}
}
