/*
 * Copies the tapped row's CityDomain into city and its CityName into cityName, then shows the name
 * and closes cityPopup.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/** 选中城市：记下城市域名和名称，关闭弹出列表 */
final class RegisterDomainItemClickListener implements AdapterView.OnItemClickListener {
	final RegisterActivity activity;

	RegisterDomainItemClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, Object> item = activity.cityAdapter.getItem(position);
		// String.valueOf turns a missing key into the text null rather than failing.
		activity.city = String.valueOf(item.get("CityDomain"));
		activity.cityName = String.valueOf(item.get("CityName"));
		activity.chooseCityView.setText(activity.cityName);
		activity.cityPopup.dismiss();
	}
}
