/*
 * Handles the reply to one senior-list request and keeps the page number it was created with. Both
 * success and failure turn pull-to-refresh back on, stop the spinner and clear the list's loading
 * flag, undoing what loadSeniorListFromNet set.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

class NewXuejieListActivitySeniorListCallback extends NetCallback {
   final NewXuejieListActivity activity;
   final int page;

   NewXuejieListActivitySeniorListCallback(NewXuejieListActivity activity, Context context, int page) {
      super(context);
      this.activity = activity;
      this.page = page;
   }

   @Override
   public void onFailure(RetrofitError error) {
      this.activity.refreshLayout.setEnabled(true);
      this.activity.refreshLayout.setRefreshing(false);
      this.activity.listView.setLoading(false);
      // Failure reports a result size of -100, a value no real list size can take.
      this.activity.listView.setResultSize(-100);
   }

   @Override
   public void onSuccess(Object result, Response response) {
      this.showResult((NetWorkResult)result, response);
   }

   public void showResult(NetWorkResult<List<User>> result, Response response) {
      // Page 1 replaces the existing rows; any later page is appended to them.
      if(this.page == 1) {
         this.activity.users.clear();
      }

      this.activity.users.addAll(result.getData());
      this.activity.adapter.notifyDataSetChanged();
      this.activity.refreshLayout.setEnabled(true);
      this.activity.refreshLayout.setRefreshing(false);
      this.activity.listView.setLoading(false);
      this.activity.listView.setResultSize(((List)result.getData()).size());
      // The page index moves on only when rows arrived. For example, page 2 with 5 rows moves
      // pageIndex to 3, while an empty page leaves it at 2.
      if(((List)result.getData()).size() > 0) {
         NewXuejieListActivity current = this.activity;
         current.pageIndex = 1 + current.pageIndex;
      }

   }
}
