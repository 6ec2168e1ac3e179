package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class TimeLineRecyclerAdapter$QuestionViewHolder$$ViewBinder<T extends TimeLineRecyclerAdapter.QuestionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
    target.userInfoView = finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.item_type, "field 'itemType'");
    target.itemType = finder.castView(view, R.id.item_type, "field 'itemType'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.follow_iv, "field 'followIv'");
    target.followIv = finder.castView(view, R.id.follow_iv, "field 'followIv'");
    view = finder.findRequiredView(source, R.id.follow_tv, "field 'followTv'");
    target.followTv = finder.castView(view, R.id.follow_tv, "field 'followTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.avatar_display_view, "field 'avatarDisplayView'");
    target.avatarDisplayView = finder.castView(view, R.id.avatar_display_view, "field 'avatarDisplayView'");
    view = finder.findRequiredView(source, R.id.reply_tv, "field 'replyTv'");
    target.replyTv = finder.castView(view, R.id.reply_tv, "field 'replyTv'");
    view = finder.findRequiredView(source, R.id.reply_container, "field 'replyContainer'");
    target.replyContainer = finder.castView(view, R.id.reply_container, "field 'replyContainer'");
    view = finder.findRequiredView(source, R.id.lock_img, "field 'lockImg'");
    target.lockImg = finder.castView(view, R.id.lock_img, "field 'lockImg'");
    view = finder.findRequiredView(source, R.id.lock_tv, "field 'lockTv'");
    target.lockTv = finder.castView(view, R.id.lock_tv, "field 'lockTv'");
    view = finder.findRequiredView(source, R.id.item_view, "field 'itemViewQuestion'");
    target.itemViewQuestion = finder.castView(view, R.id.item_view, "field 'itemViewQuestion'");
  }

  @Override public void unbind(T target) {
    target.userInfoView = null;
    target.itemType = null;
    target.contentTv = null;
    target.followIv = null;
    target.followTv = null;
    target.timeTv = null;
    target.avatarDisplayView = null;
    target.replyTv = null;
    target.replyContainer = null;
    target.lockImg = null;
    target.lockTv = null;
    target.itemViewQuestion = null;
  }
}
