/*
 * Position of one emoticon token in a message. index points into the dynamic or static tables,
 * depending on the animated flag.
 */
package com.prisavan.message.emoticon;

/** 此对象代表整个消息内容中的一个表情的位置信息 */
class EmojiSpanInfo {
	final EmojiManager manager;
	int start;			    // 此消息内容中的第一个字符位置
	/**
	 * Inclusive: the span covers start through end + 1.
	 */
	int end;			    // 此消息内容中的最后一个字符位置
	int index;
	int animated;			//1表示是动图
	public EmojiSpanInfo(EmojiManager manager, int start, int end, int index,
			int animated) {
		super();
		this.manager = manager;
		this.start = start;
		this.end = end;
		this.index = index;
		this.animated = animated;
	}
	
	
}
