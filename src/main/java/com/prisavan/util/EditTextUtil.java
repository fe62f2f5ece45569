/*
 * Configures input fields: either a 20-character length cap or an attached DecimalInputWatcher.
 */
package com.prisavan.util;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 输入框配置
 */
public class EditTextUtil {

	/** 密码框：最多20位 */
	public static void setupEditText(EditText editText) {
		// setFilters replaces any filters already on the field, including ones set in XML.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
	}

	/** 价格、面积框：最多两位小数 */
	public static void setupNumberInput(EditText editText) {
		// This adds a watcher rather than replacing one, so calling it twice on a field attaches
		// two watchers.
		editText.addTextChangedListener(new DecimalInputWatcher(editText));
	}
}
