/*
 * Binds GroupMomentDetailActivity's title bar, swipe-refresh layout, list and comment input to
 * their layout ids. Each one is looked up as a required view, so a missing id fails during bind;
 * unbind clears the same four fields to null.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class GroupMomentDetailActivity$$ViewBinder<T extends GroupMomentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.comment_view, "field 'commentInputView'");
    target.commentInputView = finder.castView(view, R.id.comment_view, "field 'commentInputView'");
  }

  /**
   * Must null every field that bind set, so the activity drops its references to the views.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.swipeLayout = null;
    target.recyclerView = null;
    target.commentInputView = null;
  }
}
