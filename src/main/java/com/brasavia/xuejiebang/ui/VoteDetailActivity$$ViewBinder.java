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
  public void a(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.a(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = (LoadMoreRecyclerView) finder.a(view, R.id.recycle_view, "field 'recycleView'");
    view = (View) finder.a(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) finder.a(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = (View) finder.a(source, R.id.titlebar, "field 'titlebar'");
    target.titleBar = (TitleBar) finder.a(view, R.id.titlebar, "field 'titlebar'");
    view = (View) finder.a(source, R.id.comment_view, "field 'commentView'");
    target.commentView = (NewCommentInputView) finder.a(view, R.id.comment_view, "field 'commentView'");
  }

  @Override
  public void a(T target) {
    target.recycleView = null;
    target.swipeLayout = null;
    target.titleBar = null;
    target.commentView = null;
  }
}
