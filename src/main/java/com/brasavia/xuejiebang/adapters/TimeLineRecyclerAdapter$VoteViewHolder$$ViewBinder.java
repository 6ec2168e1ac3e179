/*
 * Connects the vote item holder's fields to views under the source and clears them in unbind. It
 * binds the same user info, type, content, follow, time and comment views as the other item
 * holders. It also binds userLayout, contentImage and optionsLayout. Unlike the answer and moment
 * holders, it binds no agree views.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class TimeLineRecyclerAdapter$VoteViewHolder$$ViewBinder<T extends TimeLineRecyclerAdapter.VoteViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
    target.userInfoView = finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.item_type, "field 'itemType'");
    target.itemTypeText = finder.castView(view, R.id.item_type, "field 'itemType'");
    // userLayout is read from user_lin under the label 'userLin'; since lookups are sequential, a
    // missing user_lin leaves only userInfoView and itemTypeText set.
    view = finder.findRequiredView(source, R.id.user_lin, "field 'userLin'");
    target.userLayout = finder.castView(view, R.id.user_lin, "field 'userLin'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentText = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    // castView casts to contentImage's declared type, so the view with id content_iv must be of
    // that type, or bind fails with the 'contentIv' label.
    view = finder.findRequiredView(source, R.id.content_iv, "field 'contentIv'");
    target.contentImage = finder.castView(view, R.id.content_iv, "field 'contentIv'");
    view = finder.findRequiredView(source, R.id.follow_iv, "field 'followIv'");
    target.followIcon = finder.castView(view, R.id.follow_iv, "field 'followIv'");
    view = finder.findRequiredView(source, R.id.follow_tv, "field 'followTv'");
    target.followText = finder.castView(view, R.id.follow_tv, "field 'followTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeText = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.comment_icon, "field 'commentIcon'");
    target.commentIcon = finder.castView(view, R.id.comment_icon, "field 'commentIcon'");
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
    target.commentText = finder.castView(view, R.id.comment_tv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.comment_layout, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.reply_container, "field 'replyContainer'");
    target.replyContainer = finder.castView(view, R.id.reply_container, "field 'replyContainer'");
    view = finder.findRequiredView(source, R.id.item_view, "field 'itemViewVote'");
    target.itemLayout = finder.castView(view, R.id.item_view, "field 'itemViewVote'");
    // optionsLayout is the last field bound, from ll_timeline_layout with label 'llLayout'; it is
    // set only if every earlier lookup succeeded.
    view = finder.findRequiredView(source, R.id.ll_timeline_layout, "field 'llLayout'");
    target.optionsLayout = finder.castView(view, R.id.ll_timeline_layout, "field 'llLayout'");
  }

  /**
   * Each field assigned in bind is reset here, so after unbinding the holder must not read any of
   * them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.userInfoView = null;
    target.itemTypeText = null;
    target.userLayout = null;
    target.contentText = null;
    target.contentImage = null;
    target.followIcon = null;
    target.followText = null;
    target.timeText = null;
    target.commentIcon = null;
    target.commentText = null;
    target.commentLayout = null;
    target.replyContainer = null;
    target.itemLayout = null;
    target.optionsLayout = null;
  }
}
