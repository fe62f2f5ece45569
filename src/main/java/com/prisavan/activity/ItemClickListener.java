package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.calvator.fangtoo1.R;

/**
 * A tap on a new-house row ticks or clears the row's check box, as a tap on the box does.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final NewHouseActivity activity;

    ItemClickListener(NewHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int[] boxes = {R.id.filterResult_listItem_checked, R.id.offline_filterResult_listItem_checked,
                R.id.delete_filterResult_listItem_checked};
        for (int box : boxes) {
            CheckBox checkBox = (CheckBox) view.findViewById(box);
            if (checkBox != null) {
                checkBox.toggle();
                return;
            }
        }
    }
}
