/*
 * Grid view that reports the full height of all its rows instead of scrolling, for use inside a
 * scrolling parent.
 */
package com.prisavan.load;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
	public NoScrollGridView(Context context, AttributeSet paramAttributeSet) {
		super(context, paramAttributeSet);
	}

	@Override
	protected void onMeasure(int paramInt1, int paramInt2) {
		// The top two bits of a measure spec hold the mode, so the size is shifted right by two to
		// fit the remaining 30 bits as an effectively unlimited AT_MOST bound.
		super.onMeasure(paramInt1, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
