package com.prisavan.message.emoticon;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息Emoji管理器
 */
public class EmojiManager {

	/** 动态的Emoji图片与标示符 */
	static Integer dynamicResIds[] = EmojiResources.getDynamicResIds();
	/**
	 * Names and resource ids are parallel arrays, so the name at index i belongs to the resource
	 * at index i.
	 */
	static String dynamicNames[] = EmojiResources.getDynamicNames();

	/** 静态的Emoji图片与标识符 */
	static Integer staticResIds[] = EmojiResources.getStaticResIds();
	static String staticNames[] = EmojiResources.getStaticNames();

	/**
	 * This list is static and shared by every EmojiManager. It holds at most one entry per key,
	 * because a reused key first stops and removes its old entry.
	 */
	static List<AnimatedEmojiEntry> activeAnimations = new ArrayList<AnimatedEmojiEntry>();
	private final int maxEmojiCount = 27;
	/**
	 * Handler() binds to the looper of the constructing thread, so posted text updates run there.
	 * Construct this object on the UI thread.
	 */
	Handler handler = new Handler();
	Context context;

	/**
	 * 构造函数
	 * @param context
	 */
	public EmojiManager(Context context) {
		this.context = context;
	}

	/**
	 * 通过上下文以及屏幕像素密度，动态调整图片显示大小
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel. For example, 10 dp at density 2.0 gives 20.5,
		// which becomes 20.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 通过关键字寻找是否已经在活跃状态中存在
	 * 
	 * @param key
	 * @return
	 */
	final int findGroupIndex(String key) {
		// Returns the first entry whose key matches, or -1 if there is none.
		for (int i = 0; i < activeAnimations.size(); i++) {
			if (activeAnimations.get(i).getKey().equals(key)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 显示情感图标，并且存入AnimatedEmojiEntry中，以备后期回收
	 *
	 * @param view
	 *            - 要显示的TextView
	 * @param  str
	 *            - 预设的消息内容
	 * @param  key
	 *            - 以传入的Key作为对象组的区分，最终从activeAnimations删除
	 */
	public void showEmoticons(TextView view, String str, int key) {
		// Move away from the UI-thread into the background
		new Thread(new EmojiParseTask(this, str, key, view)).start();
	}

}
