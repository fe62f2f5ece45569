/*
 * Runs off the UI thread to turn one message's text into a SpannableString with emoticon tokens
 * replaced by images. It first collects token positions, then stops and unregisters any animations
 * kept under the same key. Next it builds static ImageSpans, or looping GIF animations scaled to
 * the line height. The result is handed to SetTextTask through the manager's handler.
 */
package com.prisavan.message.emoticon;

import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 解析消息动态文本的任务线程 */
class EmojiParseTask implements Runnable {
	final TextView view;
	final EmojiManager manager;
	final String text;
	final int key;

	EmojiParseTask(EmojiManager manager, String text, int key, TextView view) {
		this.manager = manager;
		this.text = text;
		this.key = key;
		this.view = view;
	}

	@Override
	public void run() {
		// 打印需要显示的内容
		System.out.println("内容:" + text);
		List<EmojiSpanInfo> spanList = new ArrayList<EmojiSpanInfo>();
		// Matches "[f", exactly three digits and "t]", so each token is seven characters long,
		// such as "[f012t]".
		String regex = "(\\[f)\\d{3}(t\\])"; // 创建Pattern对象
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(text);

        // 在消息内容中查找满足条件的子序列
		while (matcher.find()) {
			String group = matcher.group();
			// 打印找到的内容
			System.out.println(group + " 开始：" + matcher.start() + " 结束："
					+ matcher.end());

			// 去掉两边无用的转义符
			String gifName = group.replace("#[", "");
			gifName = gifName.replace("]#", "");

			// The loop runs to the static table's length. The dynamic table is checked only while
			// i is inside its length, and a dynamic hit at an index wins over a static one.
			// Breaking on the first hit gives at most one span per token.
			for (int i = 0; i < EmojiManager.staticNames.length; i++) {
				// 动图：当标识符比对成功时
				if (i < EmojiManager.dynamicNames.length && EmojiManager.dynamicNames[i].equals(gifName)) {
					System.out.println("比对成功:动态");
					// end is stored inclusive: a token starting at 3 with matcher.end() 10 is kept
					// as 3..9, and the span code adds 1 back.
					spanList.add(new EmojiSpanInfo(manager, matcher.start(),
							matcher.end() - 1, i, 1));
					break;
				}

				// 静图
				if (EmojiManager.staticNames[i].equals(gifName)) {
					System.out.println("比对成功:静态");
					spanList.add(new EmojiSpanInfo(manager, matcher.start(),
							matcher.end() - 1, i, 0));
					break;
				}

			}
		}

		// 如果不存在表情符则直接返回
		if (spanList.size() == 0) {
			// When no token matched, this task leaves the view's text untouched and registers
			// nothing.
			System.out.println("无表情");
			return;
		}

		// 停止
		int index = manager.findGroupIndex("" + key);
		if (index != -1) {
			Log.e("hwLog", "终止:" + index);
			List<AnimatedEmojiDrawable> list = EmojiManager.activeAnimations.get(index).getDrawables();
			for (int i = 0; i < list.size(); i++) {
				list.get(i).stop();
			}
			EmojiManager.activeAnimations.remove(index);
		}

		SpannableString ss = new SpannableString(text);
		//存放动画
		List<AnimatedEmojiDrawable> drawables = new ArrayList<AnimatedEmojiDrawable>();

		for (int i = 0; i < spanList.size(); i++) {
			// 创建图像跨度
			if (spanList.get(i).animated == 0) {

				// For a static emoticon, index selects the resource from staticResIds.
				ss.setSpan(new ImageSpan(manager.context,
						EmojiManager.staticResIds[spanList.get(i).index]), spanList
						.get(i).start, spanList.get(i).end + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}

			else {

				// Each animated emoticon gets its own drawable tied to the view, because it
				// invalidates and reschedules itself through that TextView.
				final AnimatedEmojiDrawable emojiAnim = new AnimatedEmojiDrawable(view);

				//创建Gif解释器（同步流程）
				GifDecoder decoder = new GifDecoder();
				// Decoding is synchronous on this background thread. Frame 0 comes from
				// getFirstFrame and each later frame from the next nextFrame call, each paired
				// with its own delay.
				decoder.decode(manager.context.getResources().openRawResource(EmojiManager.dynamicResIds[spanList.get(i).index]));

				final BitmapDrawable drawable = new BitmapDrawable(decoder.getFirstFrame());

				emojiAnim.addFrame(drawable, decoder.getFrameDelay(0));
				for (int j = 1; j < decoder.getFrameCount(); j++) {
					BitmapDrawable frame = new BitmapDrawable(decoder.nextFrame());
					emojiAnim.addFrame(frame, decoder.getFrameDelay(j));
				}

				int lineHeight = view.getLineHeight();

				float realHeight = drawable.getIntrinsicHeight();
				float realWidth = drawable.getIntrinsicWidth();

				float pxHeight = EmojiManager.dpToPx(manager.context, realHeight);
				float pxWidth = EmojiManager.dpToPx(manager.context, realWidth);

				// 按行高等比缩放
				int adjustHeight = lineHeight;
				// The width keeps the aspect ratio at line height, and density cancels out.
				// Example: 30x20 at density 2 gives 60x40 px; with line height 50, width is
				// 60/(40/50) = 75.
				int adjustWidth = (int) (pxWidth / (pxHeight / lineHeight));

				emojiAnim.setBounds(0, 0, adjustWidth, adjustHeight);

				// The animation loops until stop() is called.
				emojiAnim.setOneShot(false);
				// ALIGN_BOTTOM puts the scaled image on the text's bottom line.
				ss.setSpan( new ImageSpan(emojiAnim, ImageSpan.ALIGN_BOTTOM), spanList.get(i).start, spanList.get(i).end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
				drawables.add(emojiAnim);
			}
		}

		// Registered even when every emoticon is static, in which case the list is empty. The next
		// parse with this key removes it.
		EmojiManager.activeAnimations.add(new AnimatedEmojiEntry("" + key, drawables));

		//总是在UI线程上调用setText和startAnimation
		manager.handler.post(new SetTextTask(this, ss, drawables));
	}
}
