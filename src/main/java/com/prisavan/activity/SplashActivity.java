/*
 * Splash screen that picks the next step from a stored flag. shouldShowGuide reads
 * "guide_activity" from the private "my_pref" preferences. onCreate sends message 1001 to a
 * SplashHandler built with this activity when the guide should show, and 1000 otherwise.
 */
package com.prisavan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.calvator.fangtoo1.R;

public class SplashActivity extends Activity {

	public Handler handler = new SplashHandler(this);

	/**
	 * Returns false for a null context or a null or empty key. Otherwise it returns true unless
	 * the stored value equals "false", ignoring case. A missing value reads as "", which gives
	 * true. The key is only checked here; the lookup always uses "guide_activity".
	 */
	private boolean shouldShowGuide(Context context,String key){
		boolean flag=true;
		if(context==null||key==null||"".equalsIgnoreCase(key)){
			flag=false;
		}else{
			SharedPreferences share=context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
			String showGuide=share.getString("guide_activity", "");
			if(showGuide.equalsIgnoreCase("false")){
				flag=false;
			}
		}
		return flag;
	}
	
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// The class name is never empty, so only the stored flag decides.
		if(this.shouldShowGuide(this, this.getClass().getName())){
			handler.sendEmptyMessage(1001);
		}else{
			handler.sendEmptyMessage(1000);
		}
		
	}
}
