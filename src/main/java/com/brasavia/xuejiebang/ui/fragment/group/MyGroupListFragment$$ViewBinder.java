/*
 * Fills MyGroupListFragment's recycler view and swipe layout fields by id, cast to their declared
 * types, failing with the quoted description if an id is missing. unbind sets both fields back to
 * null.
 */
package com.brasavia.xuejiebang.ui.fragment.group;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class MyGroupListFragment$$ViewBinder<T extends MyGroupListFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeLayout = null;
  }
}
