/*
 * Posted back from EmojiParseTask. It sets the prepared spans on the task's view, then starts each
 * animated drawable, so the animations begin only once their spans are in the view.
 */
package com.prisavan.message.emoticon;

import android.text.SpannableString;

import java.util.List;

/** 目标动画列表的设置任务 */
class SetTextTask implements Runnable {
	final EmojiParseTask task;
	final SpannableString spanned;
	final List animations;

	SetTextTask( EmojiParseTask task, SpannableString spanned, List animations) {
		this.task = task;
		this.spanned = spanned;
		this.animations = animations;

	}

	@Override
	public void run() {
		task.view.setText( spanned );
		for (int i=0; i < animations.size(); i++) {
			// The list is raw, so each element is cast; only AnimatedEmojiDrawable instances are
			// added to it.
			AnimatedEmojiDrawable animation = (AnimatedEmojiDrawable)animations.get(i);
			animation.start();
		}
	}
}
