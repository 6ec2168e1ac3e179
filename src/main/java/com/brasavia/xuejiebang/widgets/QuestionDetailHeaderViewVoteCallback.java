/*
 * Network callback for one vote on a question poll option, created by the vote listener after it
 * has already counted the vote locally. On success it copies the detail options onto the header's
 * article and posts that article on the EventBus with code 2006. On failure it reverses the local
 * increment at the saved position and redraws every option and the title total, reading the
 * listener's shared options, option views and header.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.events.QuestionEvent;
import com.brasavia.xuejiebang.model.QuestionVoteOptions;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

class QuestionDetailHeaderViewVoteCallback extends NetCallback {
   final int position;
   final QuestionDetailHeaderViewVoteListener voteListener;

   /**
    * position is the index in the listener's options list that was voted for, and it is used only
    * to undo that vote.
    */
   QuestionDetailHeaderViewVoteCallback(QuestionDetailHeaderViewVoteListener listener, Context context, int toastContainerId, int position) {
      super(context, toastContainerId);
      this.voteListener = listener;
      this.position = position;
   }

   public void handleSuccess(NetWorkResult<Object> result, Response response) {
      this.voteListener.header.article.setVote_options(this.voteListener.details.getOptions());
      EventBus.getDefault().post(new QuestionEvent(2006, this.voteListener.header.article));
   }

   // Roll back the optimistic vote and refresh the option views and total
   @Override
   public void onFailure(RetrofitError error) {
      // Example: counts [3, 3] after a vote on index 0 go back to [2, 3], and the title then shows
      // a total of 5.
      QuestionVoteOptions option = (QuestionVoteOptions)this.voteListener.options.get(this.position);
      option.setVote_count(option.getVote_count() - 1);
      option.setHas_vote(0);
      int total = 0;

      for(int index = 0; index < this.voteListener.options.size(); ++index) {
         ((QuestionVoteSelectView)this.voteListener.optionViews.get(index)).setDataVoteBefor(this.voteListener.options, index);
         total += ((QuestionVoteOptions)this.voteListener.options.get(index)).getVote_count();
      }

      if(this.voteListener.header.titleBar != null) {
         this.voteListener.header.titleBar.updateTitle("共" + total + "投票");
      }

   }

   @Override
   public void onSuccess(Object result, Response response) {
      this.handleSuccess((NetWorkResult)result, response);
   }
}
