/*
 * Lets the user pick rental fixings from a fixed list and returns the chosen ids as a JSON array
 * string under the extra fixings. onCreate turns the two parallel arrays into row maps for
 * FixingsAdapter. Selection state lives in checkedStates, selectedItems and selectedIds, and the
 * select-all button rebuilds all three together.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 选择租房的配套设施，返回 "fixings"：选中 id 的 JSON 数组文本。
 */
public class ChooseFixingsActivity extends BaseActivity implements View.OnClickListener {
	/** 与 RentalPublishActivity 显示配套名称时用的 id 一一对应 */
	int[] itemArray = { 309, 310, 311, 312, 313, 314, 315, 316, 317, 318, 319, 320, 321, 322, 333, 334, 335, 336 };
	/**
	 * names[i] labels itemArray[i]. Both arrays must keep the same length and order, or onCreate
	 * pairs the wrong name or throws.
	 */
	String[] names = { "厨房", "床", "家具", "有线电视", "宽带网", "电话", "热水器", "电视机", "空调", "洗衣机", "冰箱",
			"煤气", "暖气", "汽车库", "独立卫生间", "公用卫生间", "独立厨房", "阳台" };
	List<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();
	/**
	 * Keyed by row index, not by fixing id.
	 */
	HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	List<Map> selectedItems = new ArrayList<Map>();
	JSONArray selectedIds = new JSONArray();
	TextView selectAllButton;
	FixingsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_fixings);
		for (int i = 0; i < itemArray.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("id", itemArray[i]);
			item.put("name", names[i]);
			itemList.add(item);
		}
		selectAllButton = (TextView) findViewById(R.id.tv_fixings_select_all);
		selectAllButton.setOnClickListener(this);
		findViewById(R.id.tv_fixings_back).setOnClickListener(this);
		findViewById(R.id.tv_fixings_sure).setOnClickListener(this);
		adapter = new FixingsAdapter(this, this, itemList, R.layout.item_fixings, new String[] { "name" },
				new int[] { R.id.tv_fixings_name });
		((ListView) findViewById(R.id.lv_fixings)).setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fixings_select_all:
			// 未全选时全部选中，已全选时全部取消
			boolean all = selectedItems.size() < itemArray.length;
			selectedItems.clear();
			// A fresh array keeps ids from earlier picks from being duplicated.
			selectedIds = new JSONArray();
			for (int i = 0; i < itemList.size(); i++) {
				checkedStates.put(i, all);
				if (all) {
					selectedItems.add(itemList.get(i));
					selectedIds.put(itemArray[i]);
				}
			}
			selectAllButton.setText(getResources().getString(all ? R.string.select_cancel_all : R.string.select_all));
			adapter.notifyDataSetChanged();
			break;
		case R.id.tv_fixings_sure:
			Intent intent = new Intent();
			// With nothing selected, the returned text is [].
			intent.putExtra("fixings", selectedIds.toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.tv_fixings_back:
			finish();
			break;
		}
	}
}
