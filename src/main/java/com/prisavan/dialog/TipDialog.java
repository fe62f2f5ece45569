package com.prisavan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

public class TipDialog extends Dialog {  
	private static TipDialog instance = null;
	private Context context = null;
	
	public TipDialog(Context context, int theme) {  
		super(context, theme);
	} 
	
	/**
	 * Builds a new dialog on every call and stores it in the shared static instance. The context
	 * must be an Activity, because its window manager sizes the dialog.
	 */
	public static TipDialog create(Context context) {

		instance = new TipDialog(context, R.style.CustomTipDialog);
		instance.setContentView(R.layout.dialog_tip);
		
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();  
        Window dialogWindow = instance.getWindow();  
        
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
        // The width is the display width minus the margin dimension. For example, 1080 px minus a
        // 60 px margin gives 1020 px.
        lp.width = (int)(display.getWidth() - context.getResources().getDimension(R.dimen.custom_dialog_margin)); 
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        
        dialogWindow.setAttributes(lp);  
                
        instance.setCanceledOnTouchOutside(true);
        
		return instance;
	} 
	
	/**
	 * Acts on this dialog. If the layout has no message view, the text is skipped.
	 */
	public TipDialog setMessage(String message) {
		TextView textView = (TextView)findViewById(R.id.id_tv_tipmsg);
		
		if (textView != null) {
			textView.setText(message);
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
