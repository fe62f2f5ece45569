/*
 * Shows a Bitmap passed as the "bitmap" Parcelable extra and closes on any touch.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.calvator.fangtoo1.R;

public class ImageShowerActivity extends BaseActivity  {
	private ImageView imageView;
	
	Bitmap bitmap = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_image_shower);
		imageView = (ImageView) findViewById(R.id.iv_show);
		
		Intent intent= getIntent();
		// Without the extra, bitmap stays null and the view shows its layout default.
		bitmap = (Bitmap) intent.getParcelableExtra("bitmap");
		if(bitmap != null){
			imageView.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * The first touch event of any kind finishes the activity, and returning true marks it
	 * consumed.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		this.finish();
		return true;
	}
}
