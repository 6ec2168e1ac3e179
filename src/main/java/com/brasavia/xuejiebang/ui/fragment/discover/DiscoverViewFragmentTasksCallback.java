/*
 * Handles the discover task-list response requested in loadCachedTasks. success casts the payload
 * and passes it to saveAndSetTasks. That method writes the list back to preferences as a JSON
 * array under "discover_list_task", the key loadCachedTasks reads, and then refreshes the
 * fragment's tiles. The other three entry points, onSuccess, onFailure and failure, do nothing in
 * this class, so a failed request leaves the cached titles on screen.
 */
package com.brasavia.xuejiebang.ui.fragment.discover;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.model.Task;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

class DiscoverViewFragmentTasksCallback extends NetCallback {
  final DiscoverViewFragment outerFragment;

  DiscoverViewFragmentTasksCallback(DiscoverViewFragment outerFragment, Context context) {
    super(context);
    this.outerFragment = outerFragment;
  }

  @Override
  public void onSuccess(Object o, Response response) {
    handleResult((NetWorkResult<List<Task>>) o, response);

  }

  @Override
  public void success(Object o, Response response) {
    saveAndSetTasks((NetWorkResult<List<Task>>) o, response);
  }

  @Override public void onFailure(RetrofitError retrofitError) {
  }

  @Override public void failure(RetrofitError retrofitError) {
  }

  public void handleResult(NetWorkResult<List<Task>> result, Response response) {
  }

  /**
   * Null data skips both the cache write and the display update. Saving happens first, and any
   * exception from serialising or saving is printed and swallowed, so the tile update still runs.
   */
  public void saveAndSetTasks(NetWorkResult<List<Task>> result, Response response) {
    if (result.getData() != null) {
      try {
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray = gson.toJsonTree(result.getData()).getAsJsonArray();
        PreferenceUtil.save(outerFragment.getActivity().getApplicationContext(), "discover_list_task", jsonArray.toString()
        );
      } catch (Exception e) {
        e.printStackTrace();
      }

      // setAllSubtitle writes into views that are unbound once the fragment's view is gone, so it
      // is skipped when the fragment is detached.
      if (!outerFragment.isAdded()) {
        return;
      }
      List<Task> tasks = result.getData();
      outerFragment.setAllSubtitle(tasks);
    }
  }
}
