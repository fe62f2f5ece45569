/*
 * Full-screen image viewer: a black ViewPager shows one page per URL from the intent, loaded
 * through a disk cache under the app directory, starting at the given index.
 */
package com.prisavan.imageshow;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.prisavan.activity.BaseActivity;
import com.prisavan.util.DiskCacheHolder;
import com.prisavan.util.FileUtils;

/**
 * Shows images full screen, one page each: extras image_urls (String[]) and image_index.
 */
public class ImagePagerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] urls = getIntent().getStringArrayExtra("image_urls");
		// Without the extra, the pager gets zero pages instead of a null array.
		if (urls == null) {
			urls = new String[0];
		}
		ViewPager pager = new ViewPager(this);
		pager.setBackgroundColor(0xFF000000);
		pager.setAdapter(new ImagePagerAdapter(urls,
				DiskCacheHolder.getCache(getApplicationContext(), FileUtils.getAppDirectory(this) + "/cache")));
		// Defaults to the first image when no index is passed.
		pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
		setContentView(pager);
	}
}
