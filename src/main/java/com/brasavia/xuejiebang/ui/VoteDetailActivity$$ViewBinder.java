/*
 * Looks up the four views the vote detail screen uses by resource id, casts each to its widget
 * type and stores it in the matching field of the target activity. unbind clears the same fields
 * again.
 */
package com.brasavia.xuejiebang.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class VoteDetailActivity$$ViewBinder<T extends VoteDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = (LoadMoreRecyclerView) finder.castView(view, R.id.recycle_view, "field 'recycleView'");
    view = (View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = (View) finder.findRequiredView(source, R.id.comment_view, "field 'commentView'");
    target.commentView = (NewCommentInputView) finder.castView(view, R.id.comment_view, "field 'commentView'");
  }

  @Override
  public void unbind(T target) {
    target.recycleView = null;
    target.swipeLayout = null;
    target.titleBar = null;
    target.commentView = null;
  }
}
