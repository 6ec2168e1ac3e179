/*
 * Connects TimelineFragment's annotated view fields to the views of its inflated layout, and
 * releases them again. bind looks up each id with findRequiredView, which fails when the view is
 * absent, then casts the view to the field's type. unbind sets every field back to null so the
 * fragment stops referencing the old view hierarchy.
 */
package com.brasavia.xuejiebang.ui.fragment.timeline;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.DailyArticleView;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

public class TimelineFragment$$ViewBinder<T extends TimelineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup before the cast result is stored in the target field.
    View view;
    // The description string names the field in the error raised when the id is missing or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.article_view, "field 'articleView'");
    target.articleView = (DailyArticleView) finder.castView(view, R.id.article_view, "field 'articleView'");
    view = finder.findRequiredView(source, R.id.content_recycler_view, "field 'contentRecyclerView'");
    target.contentRecyclerView = (LoadMoreRecyclerView) finder.castView(view, R.id.content_recycler_view, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.ll_timeline_layout, "field 'llLayout'");
    target.llLayout = (LinearLayout) finder.castView(view, R.id.ll_timeline_layout, "field 'llLayout'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'fab'");
  }

  /**
   * After this, every bound field is null, which several of the fragment's asynchronous callbacks
   * check before touching a view.
   */
  @Override public void unbind(T target) {
    target.articleView = null;
    target.contentRecyclerView = null;
    target.swipeLayout = null;
    target.appbar = null;
    target.llLayout = null;
    target.fab = null;
  }
}
