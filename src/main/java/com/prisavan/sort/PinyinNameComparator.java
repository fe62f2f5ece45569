package com.prisavan.sort;

import com.prisavan.message.model.AttentionCustom;
import com.prisavan.util.CommonUtil;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Comparator;

/**
 * Orders customers by the pinyin of the name shown for them (the label, else the name); names
 * that do not start with a letter come last, under "#".
 */
public class PinyinNameComparator implements Comparator<AttentionCustom> {

	@Override
	public int compare(AttentionCustom a, AttentionCustom b) {
		String ka = pinyinOf(a);
		String kb = pinyinOf(b);
		boolean la = ka.length() > 0 && Character.isLetter(ka.charAt(0));
		boolean lb = kb.length() > 0 && Character.isLetter(kb.charAt(0));
		if (la != lb) {
			return la ? -1 : 1;
		}
		return ka.compareTo(kb);
	}

	/** The group letter of a customer: "A".."Z", or "#". */
	public String letterOf(AttentionCustom c) {
		String key = pinyinOf(c);
		char first = key.length() > 0 ? Character.toUpperCase(key.charAt(0)) : '#';
		return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
	}

	private static String pinyinOf(AttentionCustom c) {
		String name = !CommonUtil.isBlank(c.getLabel()) ? c.getLabel() : c.getName();
		if (name == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char ch : name.toCharArray()) {
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(ch);
			} catch (Exception e) {
				py = null;
			}
			if (py != null && py.length > 0) {
				sb.append(py[0].replaceAll("[^a-z]", ""));
			} else {
				sb.append(Character.toLowerCase(ch));
			}
		}
		return sb.toString();
	}
}
