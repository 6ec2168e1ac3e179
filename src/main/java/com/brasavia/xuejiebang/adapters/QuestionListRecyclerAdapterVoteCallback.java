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

  QuestionListRecyclerAdapterVoteCallback(QuestionListRecyclerAdapterVoteOptionListener paramClosure5, Context paramContext, int paramInt1, int paramInt2)
  {
    super(paramContext, paramInt1);
    this.voteClickListener = paramClosure5;
    this.position = paramInt2;
  }

  public void handleResult(NetWorkResult<Object> paramNetWorkResult, Response paramResponse)
  {
  }

  // Roll back the optimistic vote when the request fails
  @Override
  public void onFailure(RetrofitError paramRetrofitError)
  {
    QuestionVoteOptions localQuestionVoteOptions = (QuestionVoteOptions)this.voteClickListener.optionList.get(this.position);
    localQuestionVoteOptions.setVote_count(-1 + localQuestionVoteOptions.getVote_count());
    localQuestionVoteOptions.setHas_vote(0);
    for (int i = 0; i < this.voteClickListener.optionList.size(); i++)
      ((QuestionVoteSelectView)this.voteClickListener.optionViews.get(i)).setDataVoteBefor(this.voteClickListener.optionList, i);
  }

  @Override
  public void onSuccess(Object paramObject, Response paramResponse)
  {
    handleResult((NetWorkResult)paramObject, paramResponse);
  }
}
