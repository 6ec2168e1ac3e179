/*
 * Completes a vote sent by the vote option listener. On success the result only reaches an empty
 * handler, while on failure the local change made before the request is undone. It reaches the
 * option list and views through that listener, so both must still match the card that voted.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.model.QuestionVoteOptions;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.QuestionVoteSelectView;

import retrofit.RetrofitError;
import retrofit.client.Response;

class QuestionListRecyclerAdapterVoteCallback extends NetCallback
{
  final QuestionListRecyclerAdapterVoteOptionListener voteClickListener;
  final int position;

  QuestionListRecyclerAdapterVoteCallback(QuestionListRecyclerAdapterVoteOptionListener voteClickListener, Context context, int layoutId, int position)
  {
    super(context, layoutId);
    this.voteClickListener = voteClickListener;
    this.position = position;
  }

  public void handleResult(NetWorkResult<Object> result, Response response)
  {
  }

  // Roll back the optimistic vote when the request fails
  @Override
  public void onFailure(RetrofitError error)
  {
    // Example: an option shown with 5 votes after the tap drops back to 4 and is marked not voted,
    // then every option view is redrawn in its pre-vote form.
    QuestionVoteOptions option = (QuestionVoteOptions)this.voteClickListener.optionList.get(this.position);
    option.setVote_count(-1 + option.getVote_count());
    option.setHas_vote(0);
    for (int i = 0; i < this.voteClickListener.optionList.size(); i++)
      ((QuestionVoteSelectView)this.voteClickListener.optionViews.get(i)).setDataVoteBefor(this.voteClickListener.optionList, i);
  }

  @Override
  public void onSuccess(Object result, Response response)
  {
    handleResult((NetWorkResult)result, response);
  }
}
