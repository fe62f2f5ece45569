/*
 * Starts a place search in ChooseLocationActivity on click, but only when the search input holds
 * something other than whitespace.
 */
package com.prisavan.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final ChooseLocationActivity activity;

    SearchClickListener(ChooseLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.searchInput.getText().toString().trim().length() > 0) {
            activity.searchPlaces();
        }
    }
}
