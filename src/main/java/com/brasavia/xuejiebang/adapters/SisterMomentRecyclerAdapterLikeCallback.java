/*
 * Handles the server reply to a like request on a moment. On success it builds a User from the
 * locally stored uid, avatar and senior status, puts it at the front of the moment's like-user
 * list and redraws that row. On failure it writes the stored like count and vote flag back onto
 * the moment and redraws the row. Both paths reach the moment, adapter, row position and context
 * through the same listener.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.model.Vote;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UserUtil;

import retrofit.RetrofitError;
import retrofit.client.Response;

class SisterMomentRecyclerAdapterLikeCallback extends NetCallback {

    final SisterMomentRecyclerAdapter.OnMomentClickListener listener;
    /**
     * Written back onto the moment only in onFailure, together with hasVote.
     */
    final int likeCount;
    final int hasVote;

    SisterMomentRecyclerAdapterLikeCallback(SisterMomentRecyclerAdapter.OnMomentClickListener listener, Context context, int failRId, int likeCount, int hasVote) {
        super(context, failRId);
        this.listener = listener;
        this.likeCount = likeCount;
        this.hasVote = hasVote;
    }

    @Override
    public void onSuccess(Object o, Response response) {
        // Retrofit hands the parsed body over as a plain Object, so it is cast to the vote result
        // type before being passed on.
        NetWorkResult<Vote> result = (NetWorkResult) o;
        handleVoteResult(result, response);
    }

    @Override
    public void onFailure(RetrofitError error) {
        listener.moment.setLike_count(likeCount);
        listener.moment.setHas_vote(hasVote);
        listener.adapter.refreshPosition(listener.position);
    }

    public void handleVoteResult(NetWorkResult<Vote> result, Response response) {
        User self = new User();
        self.setUid(UserUtil.getUid(listener.context));
        self.setAvatar_file(UserUtil.getUserAvatar(listener.context));
        self.setIs_senior(UserUtil.isSenior(listener.context) ? 1 : 0);
        // Index 0 makes the current user the first liker shown.
        listener.moment.getLike_users().add(0, self);
        listener.adapter.refreshPosition(listener.position);
    }
}
