/*
 * ListView that reports the full height of all its rows instead of scrolling, by measuring with an
 * AT_MOST height limit far above any screen size.
 */
package com.prisavan.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度完全展开、内容不滚动的listview
 *
 */
public class UnscrollListView extends ListView{

    public UnscrollListView(Context context) {
        super(context);
    }
    public UnscrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnscrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @TargetApi(21)
    public UnscrollListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by 2 so that it fits in the bits MeasureSpec leaves beside the
        // mode; with AT_MOST, ListView measures its rows to find its height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The printed number is the packed spec with the mode bits included, not a height in
        // pixels.
        System.out.println("高度:"+expandSpec);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
