/*
 * Fills the title text view and the clickable container of one topic row from the row's inflated
 * item view, and nulls both on unbind. Each lookup fails with an error naming its field if the id
 * is missing from the item layout.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class MomentTopicActivity$MomentTopicRecycleAdapter$ContentViewHolder$$ViewBinder<T extends MomentTopicActivity.MomentTopicRecycleAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_tv, "field 'topicTv'");
    target.topicTv = finder.castView(view, R.id.topic_tv, "field 'topicTv'");
    view = finder.findRequiredView(source, R.id.content_group, "field 'contentGroup'");
    target.contentGroup = finder.castView(view, R.id.content_group, "field 'contentGroup'");
  }

  @Override public void unbind(T target) {
    target.topicTv = null;
    target.contentGroup = null;
  }
}
