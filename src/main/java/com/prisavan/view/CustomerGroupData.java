/*
 * Holds customers and turns them into titled groups for a sectioned list. The add methods only
 * collect customers; titles and groups stay empty until applyComparator runs. It must be called
 * again after later additions to the main list. Afterwards each group index matches the title at
 * the same index.
 */
package com.prisavan.view;

import com.prisavan.message.model.AttentionCustom;
import com.prisavan.sort.PinyinNameComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Customers in groups: an optional extra group (e.g. "最近") first, then one group per initial
 * letter, built by applyComparator.
 */
public class CustomerGroupData {
	private final List<AttentionCustom> customers = new ArrayList<AttentionCustom>();
	private String extraTitle;
	private final List<AttentionCustom> extraCustomers = new ArrayList<AttentionCustom>();
	private final List<String> titles = new ArrayList<String>();
	private final List<List<AttentionCustom>> groups = new ArrayList<List<AttentionCustom>>();

	public void addCustomer(AttentionCustom c) {
		customers.add(c);
	}

	/**
	 * A null title, the default, means there is no extra group. A non-null title adds the group
	 * even when it has no customers.
	 */
	public void setExtraGroup(String title) {
		extraTitle = title;
	}

	public void addExtraCustomer(AttentionCustom c) {
		extraCustomers.add(c);
	}

	/** Sorts the customers with the comparator and groups them by initial letter. */
	public void applyComparator(PinyinNameComparator comparator) {
		// Clearing first lets this method be called again without duplicating groups.
		titles.clear();
		groups.clear();
		if (extraTitle != null) {
			Collections.sort(extraCustomers, comparator);
			titles.add(extraTitle);
			// The live extraCustomers list itself becomes the group, so later addExtraCustomer
			// calls appear in it, unsorted, without a rebuild.
			groups.add(extraCustomers);
		}
		Collections.sort(customers, comparator);
		String lastLetter = null;
		for (AttentionCustom c : customers) {
			String letter = comparator.letterOf(c);
			// This relies on the sort keeping names with the same letter together. For example,
			// keys an, ben and bo give group A with an and group B with ben and bo.
			if (!letter.equals(lastLetter)) {
				titles.add(letter);
				groups.add(new ArrayList<AttentionCustom>());
				lastLetter = letter;
			}
			groups.get(groups.size() - 1).add(c);
		}
	}

	public int getGroupCount() {
		return groups.size();
	}

	public List<AttentionCustom> getGroupItems(int group) {
		return groups.get(group);
	}

	public AttentionCustom getChild(int group, int child) {
		return groups.get(group).get(child);
	}

	public CharSequence getGroupTitle(int group) {
		return titles.get(group);
	}
}
