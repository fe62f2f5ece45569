/*
 * Shows a three-page swipeable introduction with a row of dot indicators, and offers a helper that
 * records in shared preferences that it has been seen. onCreate inflates the pages and adds one
 * dot per page to the indicator group. It then sets the content view, prepares image loaders on
 * one cache directory and hands this activity to the pager adapter and page-change listener. Those
 * helpers can reach the package-private pages and indicators fields. fadeInBitmap relies on the
 * static transparent drawable assigned in onCreate.
 */
package com.prisavan.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cache.disk.ImageLoader2;
import com.cache.disk.ImageLoadCallback;
import com.prisavan.message.base.MessageBaseActivity;
import com.prisavan.util.DiskCacheHolder;
import com.prisavan.util.FileUtils;
import com.calvator.fangtoo1.R;

import java.util.ArrayList;

public class GuideActivity extends MessageBaseActivity{
	/**
	 * Static, so it is shared by every instance and reassigned by each onCreate; it is the
	 * starting frame for fadeInBitmap.
	 */
	private static ColorDrawable transparentDrawable;
	ImageLoader2 imageCache1;
	ImageLoader2 imageCache2;
	ImageLoader2 imageCache3;
	
	ArrayList<View> pages;
	private ViewGroup root;
	private ViewGroup indicatorGroup;
	private ViewPager pager;
	ImageView[] indicators;
	private ImageView indicator;
	
	/**
	 * Built when the activity object is constructed, before onCreate has created any views.
	 */
	private ImageLoadCallback imageLoadListener = new ImageLoadListener(GuideActivity.this);
	
	View.OnClickListener clickListener = new GuideLoginClickListener(GuideActivity.this);
	
	/**
	 * Stores the string "false", not a boolean, under "guide_activity" in the private "my_pref"
	 * file. commit writes synchronously, and its result is ignored.
	 */
	final void saveGuideShown(){
		SharedPreferences sharedPreferences = getSharedPreferences("my_pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("guide_activity", "false");
		editor.commit();
	}
	
	/**
	 * Cross-fades from transparent to the bitmap over 500 ms; transparentDrawable must already
	 * have been set by onCreate.
	 */
	final void fadeInBitmap(ImageView view,Bitmap bitmap) {
		TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {
					transparentDrawable,
					new BitmapDrawable(view.getResources(), bitmap)});   	      
		    view.setImageDrawable(transitionDrawable);
		    transitionDrawable.startTransition(500);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater layoutInflater = getLayoutInflater();
		pages = new ArrayList<View>();
		pages.add(layoutInflater.inflate(R.layout.guide_page_one, null));
		pages.add(layoutInflater.inflate(R.layout.guide_page_two, null));
		pages.add(layoutInflater.inflate(R.layout.guide_page_three, null));
		
		// One dot per page, so the array length follows pages.size(), which is 3 here.
		indicators = new ImageView[pages.size()];
		
		root = (ViewGroup) layoutInflater.inflate(R.layout.activity_guide, null);
		indicatorGroup = (ViewGroup) root.findViewById(R.id.viewGroup);
		pager = (ViewPager) root.findViewById(R.id.guidePages);
		
		// 创建一个点
		for (int i = 0; i < pages.size(); i++) {
			indicator = new ImageView(this);
			// Dots are 10 by 10 raw pixels, not dp, with 5 pixels on each side; only the first
			// starts in the focused style.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					10, 10);
			params.setMargins(5, 0, 5, 0);
			indicator.setLayoutParams(params);
			indicator.setPadding(20, 0, 20, 0);
			indicators[i] = indicator;
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicators[i].setBackgroundResource(R.drawable.page_indicator);
			}
			indicatorGroup.addView(indicators[i]);
		}
		// Called after the dots are added to the root, which was inflated without a parent.
		setContentView(root);
		// All three loaders ask for the cache in the same "/cache" directory under the app
		// directory. Each switches to RGB_565, two bytes per pixel with no alpha.
		String cacheDir = FileUtils.getAppDirectory(GuideActivity.this) + "/cache";
		
		imageCache1 = DiskCacheHolder.getCache(getApplicationContext(), cacheDir);
		imageCache1.setBitmapConfig(Bitmap.Config.RGB_565);
		
		imageCache2 = DiskCacheHolder.getCache(getApplicationContext(), cacheDir);
		imageCache2.setBitmapConfig(Bitmap.Config.RGB_565);
		
		imageCache3 = DiskCacheHolder.getCache(getApplicationContext(), cacheDir);
		imageCache3.setBitmapConfig(Bitmap.Config.RGB_565);
		
		transparentDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
		
		// The adapter and the page-change listener both receive this activity, which puts the
		// pages and indicators built above within their reach.
		pager.setAdapter(new GuidePagerAdapter(GuideActivity.this));
		
		pager.setOnPageChangeListener(new GuidePageChangeListener(GuideActivity.this));
	}
}
