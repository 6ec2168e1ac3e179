/*
 * Handles title bar clicks: the left button, which is set up with a back icon, finishes the
 * activity, and the right button does nothing.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import com.brasavia.xuejiebang.widgets.TitleBar;

class NewXuejieListActivityTitleBarListener implements TitleBar.OnTitleBarClickListener {
   final NewXuejieListActivity activity;

   NewXuejieListActivityTitleBarListener(NewXuejieListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLeftButtonClick(View view) {
      this.activity.finish();
   }

   @Override
   public void onRightButtonClick(View view) {
   }
}
