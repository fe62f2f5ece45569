/*
 * Shows a row of dots for a paged view without a title. initView rebuilds one black dot per data
 * entry, and onPostViewSwitched, called once scrolling stops, whitens the dot for the current
 * page. The remaining callbacks are empty.
 */
package com.calvator.fangtoo1.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvator.fangtoo1.R;

/**
 * Guide小圆点
 * 引导页的小黑白点
 */
public class GuideListenerNoTitle implements PostViewSwitchedListener,FlowIndicator {

    Context context;
    private ViewGroup group;
    private String[] data;
    public GuideListenerNoTitle(Context context, ViewGroup group, String[] data){
        this.context = context;
        this.group = group;
        this.data = data;
    }


    /**
     * 外界设定
     */
    public void initView(){
        // Clearing first keeps exactly one dot per entry even if initView runs again.
        group.removeAllViews();
        for(int i = 0; i < data.length; i++){
            ImageView v = new ImageView(context);
            v.setPadding(10,0,10,0);
            v.setImageResource(R.drawable.focus_circle_black);
            group.addView(v);
        }
    }


    @Override
    public void onPostViewSwitched(int index) {
        // For example, index 5 over 4 pages highlights the second dot; an empty array would make
        // the modulo fail.
        int s = index % data.length;
        int c = group.getChildCount();
        for(int i = 0; i < c; i ++){
            ImageView view = (ImageView)group.getChildAt(i);
            if(i == s){
                view.setImageResource(R.drawable.focus_circle_white);
            }else{
                view.setImageResource(R.drawable.focus_circle_black);
            }
        }
    }

    @Override
    public void onSwitched(View view, int position) {

    }

    @Override
    public void setViewFlow(ViewFlow view) {

    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {

    }

    @Override
    public void onBeforeSwitched(int direction) {

    }
}
