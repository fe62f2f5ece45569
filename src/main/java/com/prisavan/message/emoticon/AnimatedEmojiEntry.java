/*
 * Records which animated drawables were started for one message key, so a later parse with the
 * same key can find and stop them.
 */
package com.prisavan.message.emoticon;

import java.util.List;

/** 此对象是一个文本消息中的Emoticon组合的消息动画集 */
public class AnimatedEmojiEntry {
	/** 动画组的标识 */
	private String key;
	/** 动画组成的列表 */
	private List<AnimatedEmojiDrawable> drawables;

	public AnimatedEmojiEntry(String key, List<AnimatedEmojiDrawable> drawables) {
		this.key = key;
		this.drawables = drawables;
	}

	public String getKey() {
		return key;
	}

	public List<AnimatedEmojiDrawable> getDrawables() {
		return drawables;
	}
}
