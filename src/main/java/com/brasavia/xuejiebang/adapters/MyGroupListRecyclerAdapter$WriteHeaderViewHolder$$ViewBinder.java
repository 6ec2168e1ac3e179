package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class MyGroupListRecyclerAdapter$WriteHeaderViewHolder$$ViewBinder<T extends MyGroupListRecyclerAdapter.WriteHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.draft_layout, "field 'draftLayout'");
    target.draftLayout = finder.castView(view, R.id.draft_layout, "field 'draftLayout'");
    view = finder.findRequiredView(source, R.id.post_moment_layout, "field 'postMomentLayout'");
    target.postMomentLayout = finder.castView(view, R.id.post_moment_layout, "field 'postMomentLayout'");
  }

  @Override public void unbind(T target) {
    target.draftLayout = null;
    target.postMomentLayout = null;
  }
}
