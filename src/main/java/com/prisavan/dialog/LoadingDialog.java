package com.prisavan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

public class LoadingDialog extends Dialog {  
	private static LoadingDialog instance = null;
	private Context context = null;
	
	public LoadingDialog(Context context, int theme) {  
		super(context, theme);
	} 
	
	/**
	 * Builds a new dialog on every call and keeps it in the shared static instance. Neither outside touches nor the back key close it, so code must dismiss it.
	 */
	public static LoadingDialog create(Context context) {

		instance = new LoadingDialog(context, R.style.CustomProgressDialog);
		instance.setContentView(R.layout.dialog_loading);
		
		WindowManager.LayoutParams lp = instance.getWindow().getAttributes();  
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        
        instance.setCanceledOnTouchOutside(false);//设置点击屏幕Dialog不消失
        instance.setCancelable(false);//设置点击返回键不消失
        
		return instance;
	} 
	
	/**
	 * Acts on this dialog. If the layout has no message view, the text is skipped.
	 */
	public LoadingDialog setMessage(String str) {
		TextView textView = (TextView)findViewById(R.id.id_tv_loadingmsg);
		
		if (textView != null) {
			textView.setText(str); 
		}
		
		return this;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if (instance == null) {
			return;
		}
	}  
}
