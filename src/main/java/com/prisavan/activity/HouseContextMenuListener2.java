/*
 * Builds a row's long-press context menu based on the activity's currentType. In the typeAll list
 * the first item is subref (id 0), or cancel-subref (id 10) for a row already under subref. It is
 * followed by edit, delete, record and offline as ids 1 to 4. typeSecond uses ids 5 to 7 and
 * typeThird uses ids 8 and 9. Each label therefore has a distinct id per list type (edit is 1 in
 * typeAll and 5 in typeSecond), so a selection can be told apart by id alone.
 */
package com.prisavan.activity;

import android.view.ContextMenu;
import android.view.View;

import com.calvator.fangtoo1.R;

/**
 * isSubRef is fixed when the listener is constructed, so the menu reflects the row's state at that
 * moment rather than at long-press time.
 */
class HouseContextMenuListener2 implements View.OnCreateContextMenuListener {
   final HouseItemLongClickListener2 controller;
   final boolean                     isSubRef;

   HouseContextMenuListener2(HouseItemLongClickListener2 listener, boolean subRef) {
      this.controller = listener;
      this.isSubRef = subRef;
   }

   @Override
   public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView,
         ContextMenu.ContextMenuInfo paramContextMenuInfo) {
      // Types are compared with ==. A currentType matching none of the three adds no items.
      if (this.controller.activity.currentType == this.controller.activity.typeAll) {
         // The two typeAll branches differ only in their first item: cancel-subref with id 10
         // versus subref with id 0.
         if (this.isSubRef) {
            paramContextMenu.add(0, 10, 0, this.controller.activity.getResources()
                  .getString(R.string.menu_cancel_subref));
            paramContextMenu.add(0, 1, 0, this.controller.activity.getResources().getString(
                  R.string.menu_edit));
            paramContextMenu.add(0, 2, 0, this.controller.activity.getResources().getString(
                  R.string.menu_delete));
            paramContextMenu.add(0, 3, 0, this.controller.activity.getResources().getString(
                  R.string.menu_ref_record));
            paramContextMenu.add(0, 4, 0, this.controller.activity.getResources().getString(
                  R.string.menu_offline));
            return;
         } else {
            paramContextMenu.add(0, 0, 0, this.controller.activity.getResources().getString(
                  R.string.menu_subref));
            paramContextMenu.add(0, 1, 0, this.controller.activity.getResources().getString(
                  R.string.menu_edit));
            paramContextMenu.add(0, 2, 0, this.controller.activity.getResources().getString(
                  R.string.menu_delete));
            paramContextMenu.add(0, 3, 0, this.controller.activity.getResources().getString(
                  R.string.menu_ref_record));
            paramContextMenu.add(0, 4, 0, this.controller.activity.getResources().getString(
                  R.string.menu_offline));
            return;
         }
      } else if (this.controller.activity.currentType == this.controller.activity.typeSecond) {
         paramContextMenu.add(0, 5, 0, this.controller.activity.getResources().getString(
               R.string.menu_edit));
         paramContextMenu.add(0, 6, 0, this.controller.activity.getResources().getString(
               R.string.menu_delete));
         paramContextMenu.add(0, 7, 0, this.controller.activity.getResources().getString(
               R.string.menu_ref_record));
         return;
      } else if (this.controller.activity.currentType == this.controller.activity.typeThird) {
         paramContextMenu.add(0, 8, 0, this.controller.activity.getResources().getString(
               R.string.menu_recovery));
         paramContextMenu.add(0, 9, 0, this.controller.activity.getResources().getString(
               R.string.menu_ref_record));
         return;
      }
   }
}
