/*
 * Connects the four views of a followed-topic row (background image, title and two count labels)
 * to a ContentViewHolder. bind looks each one up as a required view and casts it; unbind sets the
 * same four fields back to null.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import com.brasavia.xuejiebang.R;

public class MyTopicRecycleAdapter$ContentViewHolder$$ViewBinder<T extends MyTopicRecycleAdapter.ContentViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bg_iv, "field 'bgIv'");
    target.bgIv = finder.castView(view, R.id.bg_iv, "field 'bgIv'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.question_count_tv, "field 'questionCountTv'");
    target.questionCountTv = finder.castView(view, R.id.question_count_tv, "field 'questionCountTv'");
    view = finder.findRequiredView(source, R.id.follow_count_tv, "field 'followCountTv'");
    target.followCountTv = finder.castView(view, R.id.follow_count_tv, "field 'followCountTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the fields in the same order bind set them, so no views are held after the holder is
    // unbound.
    target.bgIv = null;
    target.titleTv = null;
    target.questionCountTv = null;
    target.followCountTv = null;
  }
}
