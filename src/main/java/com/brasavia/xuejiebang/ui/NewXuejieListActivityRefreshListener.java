/*
 * On pull-to-refresh, sets pageIndex back to 1 and reloads, so the callback clears the users list
 * before adding the first page again.
 */
package com.brasavia.xuejiebang.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class NewXuejieListActivityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   final NewXuejieListActivity activity;

   NewXuejieListActivityRefreshListener(NewXuejieListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh() {
      this.activity.pageIndex = 1;
      this.activity.loadSeniorListFromNet(this.activity.pageIndex);
   }
}
