/*
 * Puts an image span over each emoji marker in the text. It finds each marker's name in the
 * EmojiResources name table and uses the resource id at the same index, so the two arrays must
 * match in length and order.
 */
package com.prisavan.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.prisavan.message.emoticon.EmojiResources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字中的表情标识 [f000t] 换成表情图片
 */
public class SmileUtils {

	private static final Pattern EMOJI = Pattern.compile("\\[f\\d{3}t\\]");

	public static CharSequence getSmiledText(Context context, String text, int lineHeight) {
		if (text == null) {
			// Null input returns an empty string, never null.
			return "";
		}
		String[] names = EmojiResources.getStaticNames();
		Integer[] resIds = EmojiResources.getStaticResIds();
		Spannable spannable = new SpannableString(text);
		Matcher matcher = EMOJI.matcher(text);
		while (matcher.find()) {
			// This is a linear search by name, and a marker whose name is not in the table stays
			// plain text.
			for (int i = 0; i < names.length; i++) {
				if (names[i].equals(matcher.group())) {
					Drawable drawable = context.getResources().getDrawable(resIds[i]);
					// Square bounds of lineHeight pixels let the icon fit one text line; the span
					// takes its size from these bounds.
					drawable.setBounds(0, 0, lineHeight, lineHeight);
					spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				}
			}
		}
		return spannable;
	}
}
