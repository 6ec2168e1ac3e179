/*
 * Looks up the twelve views of a vote list holder by id inside source and stores them in the
 * holder's fields, then sets each back to null in unbind so the holder no longer references them.
 * Lookups run in the order written, so if one id is missing the exception stops binding and the
 * fields after it stay unset.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class QuestionCircleListRecyclerAdapter$VoteViewHolder$$ViewBinder<T extends QuestionCircleListRecyclerAdapter.VoteViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.flagTv = finder.castView((View) finder.findRequiredView(source, R.id.flag_tv, "field 'flagTv'"), R.id.flag_tv, "field 'flagTv'");
    target.contentTv = finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
    target.contentIv = finder.castView((View) finder.findRequiredView(source, R.id.content_iv, "field 'contentIv'"), R.id.content_iv, "field 'contentIv'");
    target.followTv = finder.castView((View) finder.findRequiredView(source, R.id.follow_tv, "field 'followTv'"), R.id.follow_tv, "field 'followTv'");
    target.timeTv = finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
    target.avatarDisplayView = finder.castView((View) finder.findRequiredView(source, R.id.avatar_display_view, "field 'avatarDisplayView'"), R.id.avatar_display_view, "field 'avatarDisplayView'");
    target.replyTv = finder.castView((View) finder.findRequiredView(source, R.id.reply_tv, "field 'replyTv'"), R.id.reply_tv, "field 'replyTv'");
    target.replyContainer = finder.castView((View) finder.findRequiredView(source, R.id.reply_container, "field 'replyContainer'"), R.id.reply_container, "field 'replyContainer'");
    // divider is a plain View field, so the found view is assigned with only a cast and no
    // castView type check.
    target.divider = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.container = finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    // The description string here names 'llVoteLayout' while the value goes to voteLayout; that
    // string appears only in the exception message when the view is missing or of the wrong type.
    target.voteLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_vote_layout, "field 'llVoteLayout'"), R.id.ll_vote_layout, "field 'llVoteLayout'");
    target.imageTime = finder.castView((View) finder.findRequiredView(source, R.id.image_time, "field 'imageTime'"), R.id.image_time, "field 'imageTime'");
  }

  @Override
  public void unbind(T target) {
    // Clears all twelve fields set in bind, in the same order.
    target.flagTv = null;
    target.contentTv = null;
    target.contentIv = null;
    target.followTv = null;
    target.timeTv = null;
    target.avatarDisplayView = null;
    target.replyTv = null;
    target.replyContainer = null;
    target.divider = null;
    target.container = null;
    target.voteLayout = null;
    target.imageTime = null;
  }
}
