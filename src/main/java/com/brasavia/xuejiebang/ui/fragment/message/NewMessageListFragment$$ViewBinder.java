/*
 * Wires four views from the fragment's layout onto NewMessageListFragment fields through
 * ButterKnife's Finder, and clears them again later. bind looks up each id with findRequiredView,
 * which fails with the quoted field text when the id is absent, and castView then checks the
 * view's type before assignment. unbind nulls the same four fields, so the fragment keeps no views
 * once its view is gone.
 */
package com.brasavia.xuejiebang.ui.fragment.message;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

public class NewMessageListFragment$$ViewBinder<T extends NewMessageListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused to hold each found view before it is cast to the field's type.
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'listView'"), R.id.recycler_view, "field 'listView'");
    target.recyclerView = (LoadMoreRecyclerView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.fab, "field 'fab'"), R.id.fab, "field 'fab'");
    target.fab = (FloatingActionButton)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'"), R.id.layout_item, "field 'layoutItem'");
    target.layoutItem = (FrameLayout)view;
  }

  /**
   * unbind must mirror bind field for field; a field assigned in bind but not cleared here would
   * keep a destroyed view reachable.
   */
  @Override
  public void unbind(final T target) {
    target.recyclerView = null;
    target.swipeLayout = null;
    target.fab = null;
    target.layoutItem = null;
  }
}
