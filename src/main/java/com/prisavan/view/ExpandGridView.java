/*
 * Makes a GridView report the full height of all its rows rather than a scrollable window, by
 * replacing only the height spec; the width passes through unchanged.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandGridView extends GridView {

	public ExpandGridView(Context context) {
		super(context);
	}

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// 以极大的 AT_MOST 高度测量，使全部行都显示出来
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The shift keeps the size within the 30 bits a MeasureSpec holds for size.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
