/*
 * Measures a GridView at the full height of all its rows by replacing the height spec, and prints
 * that spec on every measure pass.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GrapeGridview extends GridView {
	public GrapeGridview(Context context) {
		super(context);
	}

	public GrapeGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GrapeGridview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The printed value is the packed spec, negative because the AT_MOST mode sets the sign
		// bit.
		System.out.println("高度:" + expandSpec);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
