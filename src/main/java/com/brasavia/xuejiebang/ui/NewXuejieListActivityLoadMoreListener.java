/*
 * When the list asks for more, it requests the activity's current pageIndex. After an empty page
 * that index is unchanged, so the same page is requested again.
 */
package com.brasavia.xuejiebang.ui;

import com.brasavia.xuejiebang.widgets.AutoListView;

class NewXuejieListActivityLoadMoreListener implements AutoListView.OnLoadListener {
   final NewXuejieListActivity activity;

   NewXuejieListActivityLoadMoreListener(NewXuejieListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLoad() {
      this.activity.loadSeniorListFromNet(this.activity.pageIndex);
   }
}
