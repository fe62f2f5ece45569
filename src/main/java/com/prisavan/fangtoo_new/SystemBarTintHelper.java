package com.prisavan.fangtoo_new;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * Class to manage status and navigation bar tint effects when using KitKat translucent system UI
 * modes.
 *
 */
public class SystemBarTintHelper {

    /**
     * Whether the status bar and the navigation bar are translucent.
     */
    private boolean statusBarTranslucent;
    private boolean navBarTranslucent;
    /** 
     * is visible for the status bar 
     */
    private boolean visible;

    /**
     * View to tint the status bar.
     */
    private View statusBarView;

    /**
     * View to tint the navigation bar.
     */
    private View navBarView;
    /**
     * Get the system bar configuration.
     */
    private final SystemBarConfig config;
    /**
     * Create a new manager for specified activity.
     *
     * @param activity
     *            The target activity.
     */
    @TargetApi(19)
    public SystemBarTintHelper(Activity activity) {
    	//get the window and its decor view
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
        if (Build.VERSION.SDK_INT >= 19) { 
            // check theme attrs
            int[] attrs = {android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation};
            TypedArray a = activity.obtainStyledAttributes(attrs);
            try {
            	//whether the theme asks for a translucent status bar
                statusBarTranslucent = a.getBoolean(0, false);
                //whether the theme asks for a translucent navigation bar
                navBarTranslucent = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }
            //get the original setting
            WindowManager.LayoutParams winParams = win.getAttributes();
            /**
             * according to original window flags to set here state of nav and status bar
             */
            int statusFlag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if ((winParams.flags & statusFlag) != 0) {
                statusBarTranslucent = true;
            }
            int navFlag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & navFlag) != 0) {
                navBarTranslucent = true;
            }
        }
        // inits system bar config
        config = new SystemBarConfig(activity, statusBarTranslucent, navBarTranslucent);
        //no navigation view without a navigation bar
        if (!config.hasNavigationBar()) {
            navBarTranslucent = false;
        }
        if (statusBarTranslucent) {
            // Add a dummy View to the decor view
        	addStatusBarView(activity,decorViewGroup);
        }
        if (navBarTranslucent) {
            // Add a dummy View to the decor view
        	addNavBarView(activity,decorViewGroup);
        }
    }
    /**
     * added the status bar view to the window
     * @param context
     * @param decorViewGroup
     */
    private void addStatusBarView(Context context,ViewGroup decorViewGroup){
    	statusBarView = new View(context);
    	FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                config.getStatusHeight());
        statusParams.gravity = Gravity.TOP;
        if (navBarTranslucent && !config.isNavBarAtBottom()) {
        	
            // Navigation bar on the right, keep the status bar clear of it
        	statusParams.rightMargin = config.getNavWidth();
            
        }
        statusBarView.setLayoutParams(statusParams);
        statusBarView.setBackgroundColor(0x99000000);
        statusBarView.setVisibility(View.GONE);
        decorViewGroup.addView(statusBarView);
    }
    /**
     * added this navigationBar to the activity
     * @param context
     * @param decorViewGroup
     */
    private void addNavBarView(Context context,ViewGroup decorViewGroup){
    	navBarView = new View(context);
    	FrameLayout.LayoutParams navParams=null;
    	//this navigationBar at bottom
        if (config.isNavBarAtBottom()) { 
            navParams = new FrameLayout.LayoutParams(
            		ViewGroup.LayoutParams.MATCH_PARENT,
            		config.getNavHeight());
            navParams.gravity=Gravity.BOTTOM;
            
        } else {
            // Navigation bar at right
            navParams = new FrameLayout.LayoutParams(
            		config.getNavWidth(),
            		ViewGroup.LayoutParams.MATCH_PARENT);
            navParams.gravity = Gravity.RIGHT;
        }
        navBarView.setLayoutParams(navParams);
        navBarView.setBackgroundColor(0x99000000);
        navBarView.setVisibility(View.GONE);
        decorViewGroup.addView(navBarView);
    }

    /**
     * Apply the specified drawable resource to the status bar view.
     *
     */
    public void setTintResource(int res) {
        if (statusBarTranslucent) {
            statusBarView.setBackgroundResource(res);
        }
    }

    /**
     * Show or hide the status bar tint view.
     *
     * @param visible whether the status bar tint view is shown
     */
    public void setTintVisible(boolean visible) {
    	this.visible=visible;
        if (statusBarTranslucent) {
            statusBarView.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    static{
    	//read the qemu.hw.mainkeys system property through reflection
    	if(Build.VERSION.SDK_INT>= 19){
    		try{
    			Class<?> c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                mainKeysProperty=(String) m.invoke(null, "qemu.hw.mainkeys");
    		}catch(Throwable e){  
    			mainKeysProperty=null;
            }
    	}
    }
   static String mainKeysProperty; 
}
