package com.prisavan.widget;

/**
 * 单击事件的监听器
 *
 */
public interface SingleTapListener {
	/**
	 * 点击图片时触发
	 */
	void onSingleTap();
}
