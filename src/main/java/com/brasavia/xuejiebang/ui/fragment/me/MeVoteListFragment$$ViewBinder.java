/*
 * Looks up the three views MeVoteListFragment marks with @Bind in its layout, stores each in the
 * matching field, and clears those fields again on unbind.
 */
package com.brasavia.xuejiebang.ui.fragment.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

public class MeVoteListFragment$$ViewBinder<T extends MeVoteListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails with an error naming the field if the id is absent, and castView
    // checks the view's type, so the layout must hold all three ids with these types.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (LoadMoreRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
    target.layoutItem = (FrameLayout) finder.castView(view, R.id.layout_item, "field 'layoutItem'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's view references once ButterKnife.unbind is called
    // from onDestroyView.
    target.recyclerView = null;
    target.swipeLayout = null;
    target.layoutItem = null;
  }
}
