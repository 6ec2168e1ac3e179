/*
 * Wires the question item holder's fields to views found under the source and nulls them all in
 * unbind. These include an avatar display view, reply text and container, and lock image and text.
 * Every lookup is required, so a layout used with this holder must contain each id listed here,
 * lock_img and lock_tv included.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class TimeLineRecyclerAdapter$QuestionViewHolder$$ViewBinder<T extends TimeLineRecyclerAdapter.QuestionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Lookups proceed top to bottom and the first missing id aborts bind. With avatar_display_view
    // absent, timeText would be set, but avatarDisplayView, replyText and the rest would not.
    view = finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
    target.userInfoView = finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.item_type, "field 'itemType'");
    target.itemTypeText = finder.castView(view, R.id.item_type, "field 'itemType'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentText = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.follow_iv, "field 'followIv'");
    target.followIcon = finder.castView(view, R.id.follow_iv, "field 'followIv'");
    view = finder.findRequiredView(source, R.id.follow_tv, "field 'followTv'");
    target.followText = finder.castView(view, R.id.follow_tv, "field 'followTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeText = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.avatar_display_view, "field 'avatarDisplayView'");
    target.avatarDisplayView = finder.castView(view, R.id.avatar_display_view, "field 'avatarDisplayView'");
    view = finder.findRequiredView(source, R.id.reply_tv, "field 'replyTv'");
    target.replyText = finder.castView(view, R.id.reply_tv, "field 'replyTv'");
    view = finder.findRequiredView(source, R.id.reply_container, "field 'replyContainer'");
    target.replyContainer = finder.castView(view, R.id.reply_container, "field 'replyContainer'");
    // lockImage and lockText come from lock_img and lock_tv; their labels 'lockImg' and 'lockTv'
    // are what errors report.
    view = finder.findRequiredView(source, R.id.lock_img, "field 'lockImg'");
    target.lockImage = finder.castView(view, R.id.lock_img, "field 'lockImg'");
    view = finder.findRequiredView(source, R.id.lock_tv, "field 'lockTv'");
    target.lockText = finder.castView(view, R.id.lock_tv, "field 'lockTv'");
    // itemLayout takes the item_view id under the label 'itemViewQuestion'; other holders bind the
    // same id under their own labels.
    view = finder.findRequiredView(source, R.id.item_view, "field 'itemViewQuestion'");
    target.itemLayout = finder.castView(view, R.id.item_view, "field 'itemViewQuestion'");
  }

  /**
   * After this call each field bind assigned is null again, so holder code touching these fields
   * must run between bind and unbind.
   */
  @Override public void unbind(T target) {
    target.userInfoView = null;
    target.itemTypeText = null;
    target.contentText = null;
    target.followIcon = null;
    target.followText = null;
    target.timeText = null;
    target.avatarDisplayView = null;
    target.replyText = null;
    target.replyContainer = null;
    target.lockImage = null;
    target.lockText = null;
    target.itemLayout = null;
  }
}
