/*
 * Handles the today-topic response requested by DiscoverViewFragment.loadTodayTopic. onSuccess
 * casts the payload and saveTodayTopic stores the topic's title and id in preferences under
 * "today_topic_title" and "today_topic_id". onFailure does nothing, so earlier saved values stay
 * as they were.
 */
package com.brasavia.xuejiebang.ui.fragment.discover;

import android.content.Context;
import android.text.TextUtils;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.model.Topic;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PreferenceUtil;

import retrofit.RetrofitError;
import retrofit.client.Response;

class DiscoverViewFragmentTodayTopicCallback extends NetCallback {
  final DiscoverViewFragment outerFragment;

  DiscoverViewFragmentTodayTopicCallback(DiscoverViewFragment outerFragment, Context context, int id) {
    super(context, id);
    this.outerFragment = outerFragment;
  }

  @Override
  public void onSuccess(Object o, Response response) {
    saveTodayTopic((NetWorkResult<Topic>) o, response);

  }

  @Override public void onFailure(RetrofitError retrofitError) {
  }

  /**
   * The payload's data is dereferenced at once, so a non-null topic is a precondition. Exceptions
   * while saving, for example when the fragment has no activity, are printed and swallowed.
   */
  public void saveTodayTopic(NetWorkResult<Topic> result, Response response) {
    Topic topic = result.getData();
    String title = topic.getTitle();
    try {
      PreferenceUtil.save(outerFragment.getActivity().getApplicationContext(), "today_topic_title", title
      );
      PreferenceUtil.save(outerFragment.getActivity().getApplicationContext(), "today_topic_id", topic.getId()
      );
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (!TextUtils.isEmpty(title)) {
    }
  }
}
