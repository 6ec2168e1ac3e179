/*
 * Binds the recycler_view and swipe_layout views of the invite-answer layout to
 * InviteAnswerListFragment's recyclerView and swipeLayout fields. findRequiredView fails if either
 * id is missing. unbind nulls both fields so the fragment lets go of them when its view is
 * destroyed.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

public class InviteAnswerListFragment$$ViewBinder<T extends InviteAnswerListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (LoadMoreRecyclerView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout)view;
  }

  @Override
  public void unbind(final T target) {
    target.recyclerView = null;
    target.swipeLayout = null;
  }
}
