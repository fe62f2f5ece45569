/*
 * Builds a row of dot indicators with a title for a paged view. initView shows the title and adds
 * one black dot per data string to the group. onBeforeSwitched whitens the dot for the incoming
 * position and shows the matching string. The other listener and indicator callbacks do nothing.
 */
package com.calvator.fangtoo1.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

import java.util.List;

/**
 * Guide小圆点
 *
 */
public class GuideListener implements PostViewSwitchedListener,FlowIndicator {

    Context context;
    private ViewGroup group;
    private TextView title;
    private List<String> data;
    public GuideListener(Context context, ViewGroup group, TextView title, List<String> data){
        this.context = context;
        this.group = group;
        this.title = title;
        this.data = data;
    }


    /**
     * 外界设定
     */
    public void initView(){
        title.setVisibility(View.VISIBLE);
        // Appends to whatever the group already holds.
        for(int i = 0; i < data.size(); i++){
            ImageView v = new ImageView(context);
            v.setPadding(10,0,10,0);
            v.setImageResource(R.drawable.focus_circle_black);
            group.addView(v);
        }
    }


    @Override
    public void onPostViewSwitched(int index) {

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
        // Wraps the position onto the data; for example, position 4 with 3 entries selects index
        // 1. Data must be non-empty for the modulo, and the group is expected to hold only
        // ImageViews.
        int s = direction % data.size();
        int c = group.getChildCount();
        for(int i = 0; i < c; i ++){
            ImageView view = (ImageView)group.getChildAt(i);
            if(i == s){
                view.setImageResource(R.drawable.focus_circle_white);
            }else{
                view.setImageResource(R.drawable.focus_circle_black);
            }
        }

        title.setText(data.get(s));
    }
}
