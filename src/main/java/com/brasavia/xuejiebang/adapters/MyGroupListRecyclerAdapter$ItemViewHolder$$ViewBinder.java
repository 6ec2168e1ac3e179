package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class MyGroupListRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends MyGroupListRecyclerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.four_thumnail_view, "field 'fourThumnailView'");
    target.fourThumnailView = finder.castView(view, R.id.four_thumnail_view, "field 'fourThumnailView'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.group_logo_tv, "field 'groupLogoTv'");
    target.groupLogoTv = finder.castView(view, R.id.group_logo_tv, "field 'groupLogoTv'");
    view = finder.findRequiredView(source, R.id.group_container_name_tv, "field 'groupContainerNameTv'");
    target.groupContainerNameTv = finder.castView(view, R.id.group_container_name_tv, "field 'groupContainerNameTv'");
    view = finder.findRequiredView(source, R.id.group_container_tag_tv, "field 'groupContainerTagTv'");
    target.groupContainerTagTv = finder.castView(view, R.id.group_container_tag_tv, "field 'groupContainerTagTv'");
    view = finder.findRequiredView(source, R.id.group_container, "field 'groupContainer'");
    target.groupContainer = finder.castView(view, R.id.group_container, "field 'groupContainer'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.vote_count_tv, "field 'voteCountTv'");
    target.voteCountTv = finder.castView(view, R.id.vote_count_tv, "field 'voteCountTv'");
    view = finder.findRequiredView(source, R.id.comment_count_tv, "field 'commentCountTv'");
    target.commentCountTv = finder.castView(view, R.id.comment_count_tv, "field 'commentCountTv'");
    view = finder.findRequiredView(source, R.id.group_name_tv, "field 'groupNameTv'");
    target.groupNameTv = finder.castView(view, R.id.group_name_tv, "field 'groupNameTv'");
    target.dividerView = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.containerLayout = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.dateTv = null;
    target.fourThumnailView = null;
    target.contentTv = null;
    target.groupLogoTv = null;
    target.groupContainerNameTv = null;
    target.groupContainerTagTv = null;
    target.groupContainer = null;
    target.timeTv = null;
    target.voteCountTv = null;
    target.commentCountTv = null;
    target.groupNameTv = null;
    target.dividerView = null;
    target.containerLayout = null;
  }
}
