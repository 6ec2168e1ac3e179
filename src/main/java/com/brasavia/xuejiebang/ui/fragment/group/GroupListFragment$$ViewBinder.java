/*
 * Looks up the recycler_view and layout_item views in a GroupListFragment's layout, stores them in
 * its recyclerView and layoutItem fields, and clears both fields again on unbind.
 */
package com.brasavia.xuejiebang.ui.fragment.group;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class GroupListFragment$$ViewBinder<T extends GroupListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so a layout without either id fails the bind here instead of
   * leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
    target.layoutItem = finder.castView(view, R.id.layout_item, "field 'layoutItem'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.layoutItem = null;
  }
}
