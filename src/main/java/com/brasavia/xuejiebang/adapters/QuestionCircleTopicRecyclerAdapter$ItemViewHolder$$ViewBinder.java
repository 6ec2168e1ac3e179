/*
 * Finds the background image and title views of a topic tile by id and stores them in the holder,
 * then nulls both on unbind; a missing id or a mismatched view type throws during bind.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class QuestionCircleTopicRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends QuestionCircleTopicRecyclerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The error text names 'bgIv', not the field bgImageView, so search by the id when reading
    // such a failure.
    target.bgImageView = finder.castView((View) finder.findRequiredView(source, R.id.bg_iv, "field 'bgIv'"), R.id.bg_iv, "field 'bgIv'");
    target.titleTextView = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
  }

  @Override
  public void unbind(T target) {
    target.bgImageView = null;
    target.titleTextView = null;
  }
}
