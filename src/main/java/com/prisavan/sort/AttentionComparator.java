package com.prisavan.sort;

import com.prisavan.message.model.AttentionCustom;

import java.util.Comparator;

/**
 * Starred customers first; the order is otherwise kept.
 */
public class AttentionComparator implements Comparator<AttentionCustom> {

	@Override
	public int compare(AttentionCustom a, AttentionCustom b) {
		if (a.isStar() == b.isStar()) {
			return 0;
		}
		return a.isStar() ? -1 : 1;
	}
}
