/*
 * Click handler that only dismisses its PictureMenuPopup; PictureMenuPopup uses it for the cancel
 * button.
 */
package com.prisavan.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final PictureMenuPopup menu;

    DismissClickListener(PictureMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
    }
}
