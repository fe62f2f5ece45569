package com.prisavan.activity;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.calvator.fangtoo1.R;

import java.util.Map;

/**
 * A long press on a new-house row opens its menu; the items (ids 0..10) are handled by
 * NewHouseActivity.onContextItemSelected. On the online tab a house with a scheduled refresh
 * gets "cancel schedule" (10) in place of "schedule refresh" (0).
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener, View.OnCreateContextMenuListener {
    final NewHouseActivity activity;
    boolean isSubRef;

    ItemLongClickListener(NewHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Map house = (Map) activity.listView.getItemAtPosition(position);
        isSubRef = house != null && Boolean.TRUE.equals(house.get("IsRealRef"));
        activity.listView.setOnCreateContextMenuListener(this);
        // false lets the list go on to show the context menu.
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        if (activity.currentType == activity.typeAll) {
            if (isSubRef) {
                menu.add(0, 10, 0, activity.getResources().getString(R.string.menu_cancel_subref));
            } else {
                menu.add(0, 0, 0, activity.getResources().getString(R.string.menu_subref));
            }
            menu.add(0, 1, 0, activity.getResources().getString(R.string.menu_edit));
            menu.add(0, 2, 0, activity.getResources().getString(R.string.menu_delete));
            menu.add(0, 3, 0, activity.getResources().getString(R.string.menu_ref_record));
            menu.add(0, 4, 0, activity.getResources().getString(R.string.menu_offline));
        } else if (activity.currentType == activity.typeSecond) {
            menu.add(0, 5, 0, activity.getResources().getString(R.string.menu_edit));
            menu.add(0, 6, 0, activity.getResources().getString(R.string.menu_delete));
            menu.add(0, 7, 0, activity.getResources().getString(R.string.menu_ref_record));
        } else if (activity.currentType == activity.typeThird) {
            menu.add(0, 8, 0, activity.getResources().getString(R.string.menu_recovery));
            menu.add(0, 9, 0, activity.getResources().getString(R.string.menu_ref_record));
        }
    }
}
