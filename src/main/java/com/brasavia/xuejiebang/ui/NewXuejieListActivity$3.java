package com.brasavia.xuejiebang.ui;

import com.brasavia.xuejiebang.widgets.AutoListView;

class NewXuejieListActivity$3 implements AutoListView.OnLoadListener {
   final NewXuejieListActivity activity;

   NewXuejieListActivity$3(NewXuejieListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLoad() {
      this.activity.loadSeniorListFromNet(this.activity.pageIndex);
   }
}
