/*
 * Reacts to a fixings checkbox toggle by updating the activity's shared selection state:
 * checkedStates per position, the selectedItems list, a selectedIds JSON array and the select-all
 * button label. The id array is rebuilt from selectedItems on every toggle rather than edited.
 */
package com.prisavan.activity;

import android.widget.CompoundButton;

import com.calvator.fangtoo1.R;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

class FixingsCheckListener implements CompoundButton.OnCheckedChangeListener {
	final FixingsAdapter adapter;
	final int position;
	final Map map;

	FixingsCheckListener(FixingsAdapter adapter, int position, Map map) {
		this.adapter = adapter;
		this.position = position;
		this.map = map;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Replaced before either branch so both rebuild it from scratch; with items whose id
		// values are 3 and 7 selected it ends as [3,7].
		adapter.activity.selectedIds = new JSONArray();
		if (isChecked) {
			adapter.activity.checkedStates.put(position, true);// 记录选中状态
			adapter.activity.selectedItems.add(map);// 记录选中对象
			String name = "";
			// 重新收集选中项的 id
			for (Iterator i = adapter.activity.selectedItems.iterator(); i.hasNext();) {
				Map selrelust = (Map) i.next();
				// Each selected map needs an id entry whose text parses as an int, otherwise
				// parseInt or the toString call throws.
				int id = Integer.parseInt(selrelust.get("id").toString());
				name += adapter.activity.names[position];
				adapter.activity.selectedIds.put(id);
			}
			// With 4 items, checking the fourth brings the count to 4 and switches the label to
			// cancel-all; unchecking any one drops it to 3 and restores select-all.
			if(adapter.activity.selectedItems.size()>=adapter.activity.itemArray.length){
				adapter.activity.selectAllButton.setText(adapter.activity.getResources().getString(
						R.string.select_cancel_all));
			}else{
				adapter.activity.selectAllButton.setText(adapter.activity.getResources().getString(
						R.string.select_all));
			}	
			System.out.println("name.........." + name);
			System.out.println("add......." + String.valueOf(adapter.activity.selectedIds));	
		} else {
			adapter.activity.checkedStates.put(position, false);
			adapter.activity.selectedItems.remove(map);
			// 重新收集选中项的 id
			for (Iterator i = adapter.activity.selectedItems.iterator(); i.hasNext();) {
				Map selrelust = (Map) i.next();
				int id = Integer.parseInt(selrelust.get("id").toString());
				adapter.activity.selectedIds.put(id);
			}
			if(adapter.activity.selectedItems.size()<adapter.activity.itemArray.length){
				adapter.activity.selectAllButton.setText(adapter.activity.getResources().getString(
						R.string.select_all));
			}else{
				adapter.activity.selectAllButton.setText(adapter.activity.getResources().getString(
						R.string.select_cancel_all));
			}	
			System.out.println("del......." + String.valueOf(adapter.activity.selectedIds));
		}
	}
}
