package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class TimeLineRecyclerAdapter$QuestionViewHolder$$ViewBinder<T extends TimeLineRecyclerAdapter.QuestionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void a(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.a(source, R.id.user_info_view, "field 'userInfoView'");
    target.userInfoView = finder.a(view, R.id.user_info_view, "field 'userInfoView'");
    view = finder.a(source, R.id.item_type, "field 'itemType'");
    target.itemType = finder.a(view, R.id.item_type, "field 'itemType'");
    view = finder.a(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.a(view, R.id.content_tv, "field 'contentTv'");
    view = finder.a(source, R.id.follow_iv, "field 'followIv'");
    target.followIv = finder.a(view, R.id.follow_iv, "field 'followIv'");
    view = finder.a(source, R.id.follow_tv, "field 'followTv'");
    target.followTv = finder.a(view, R.id.follow_tv, "field 'followTv'");
    view = finder.a(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.a(view, R.id.time_tv, "field 'timeTv'");
    view = finder.a(source, R.id.avatar_display_view, "field 'avatarDisplayView'");
    target.avatarDisplayView = finder.a(view, R.id.avatar_display_view, "field 'avatarDisplayView'");
    view = finder.a(source, R.id.reply_tv, "field 'replyTv'");
    target.replyTv = finder.a(view, R.id.reply_tv, "field 'replyTv'");
    view = finder.a(source, R.id.reply_container, "field 'replyContainer'");
    target.replyContainer = finder.a(view, R.id.reply_container, "field 'replyContainer'");
    view = finder.a(source, R.id.lock_img, "field 'lockImg'");
    target.lockImg = finder.a(view, R.id.lock_img, "field 'lockImg'");
    view = finder.a(source, R.id.lock_tv, "field 'lockTv'");
    target.lockTv = finder.a(view, R.id.lock_tv, "field 'lockTv'");
    view = finder.a(source, R.id.item_view, "field 'itemViewQuestion'");
    target.itemViewQuestion = finder.a(view, R.id.item_view, "field 'itemViewQuestion'");
  }

  @Override public void a(T target) {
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
