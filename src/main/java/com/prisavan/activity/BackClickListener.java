/*
 * Forwards each click on the view it is attached to into ChooseLocationActivity.goBack, with no
 * other logic.
 */
package com.prisavan.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ChooseLocationActivity activity;

    BackClickListener(ChooseLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
