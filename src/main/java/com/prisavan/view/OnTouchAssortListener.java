/*
 * Receives the letter picked by a touch, and a separate call when the touch ends.
 */
package com.prisavan.view;

/**
 * AssortView 的字母触摸回调。
 */
public interface OnTouchAssortListener {

	void onLetterSelected(String letter);

	void onLetterReleased();
}
