package com.prisavan.widget;

/**
 * 图片移动监听器
 *
 */
public interface MovingListener {

	/**
	 * 移动事件开始
	 */
	void onMoveStart();

	/**
	 * 移动事件结束
	 */
	void onMoveEnd();
}
