/*
 * On a template tap, reads the row's Id and asks the activity to fetch that template from the
 * endpoint matching templateType, showing progress meanwhile.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** 点一个模板：取它的正文交回描述页 */
class TemplateItemClickListener implements AdapterView.OnItemClickListener {
	final HouseDescriptionTemplateActivity activity;

	TemplateItemClickListener(HouseDescriptionTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows that are not maps are ignored, so such taps do nothing.
		if (!(item instanceof Map)) {
			return;
		}
		// Going through String and Double accepts both integer and decimal forms of Id: 12 and
		// 12.0 both give 12.
		int templateId = (int) Double.parseDouble(String.valueOf(((Map) item).get("Id")));
		// The trade URL is the default; only "New" and "Rental" switch endpoints.
		String url = activity.tradeTemplateUrl;
		if ("New".equals(activity.templateType)) {
			url = activity.newTemplateUrl;
		} else if ("Rental".equals(activity.templateType)) {
			url = activity.leaseTemplateUrl;
		}
		activity.showProgress();
		activity.fetchTemplatePage(url, templateId);
	}
}
