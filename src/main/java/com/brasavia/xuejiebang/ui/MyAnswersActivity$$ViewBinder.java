/*
 * Connects the four view fields of MyAnswersActivity to views in the given source and later
 * releases them. bind looks up each id and stops with an error naming the quoted field if the view
 * is missing. It then casts the view to the field's type. unbind nulls the same four fields so the
 * activity stops holding the views.
 */
package com.brasavia.xuejiebang.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class MyAnswersActivity$$ViewBinder<T extends MyAnswersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field \'titleBar\'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field \'titleBar\'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field \'recycleView\'");
    target.recycleView = (LoadMoreRecyclerView) finder.castView(view, R.id.recycle_view, "field \'recycleView\'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field \'swipeLayout\'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field \'swipeLayout\'");
    view = finder.findRequiredView(source, R.id.layout_item, "field \'layoutItem\'");
    target.layoutItem = (FrameLayout) finder.castView(view, R.id.layout_item, "field \'layoutItem\'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.recycleView = null;
    target.swipeLayout = null;
    target.layoutItem = null;
  }
}
