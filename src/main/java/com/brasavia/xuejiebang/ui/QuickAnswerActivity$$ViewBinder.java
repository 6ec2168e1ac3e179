/*
 * Copies views from the inflated layout into a QuickAnswerActivity's fields. bind looks up each id
 * as a required view and casts it to the field's type, so a missing view or a wrong type fails at
 * bind time rather than later. unbind sets the same three fields back to null.
 */
package com.brasavia.xuejiebang.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class QuickAnswerActivity$$ViewBinder<T extends QuickAnswerActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument names the field in the error raised when the id is absent.
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (LoadMoreRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (TitleBar) finder.castView(view, R.id.titlebar, "field 'titlebar'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeLayout = null;
    target.titlebar = null;
  }
}
