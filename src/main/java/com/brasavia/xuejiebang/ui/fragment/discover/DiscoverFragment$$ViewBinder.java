/*
 * Connects DiscoverFragment's four view fields to the views with matching ids inside a source
 * view, and clears them again. bind looks up each id as a required view and casts it to the
 * field's type, passing a field label used in lookup error messages. unbind sets every field back
 * to null so the fragment no longer holds views after its view is gone.
 */
package com.brasavia.xuejiebang.ui.fragment.discover;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class DiscoverFragment$$ViewBinder<T extends com.brasavia.xuejiebang.ui.fragment.discover.DiscoverFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = (LoadMoreRecyclerView) finder.castView(view, R.id.recycle_view, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    // statusView is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.statusView = view;
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.recycleView = null;
    target.swipeLayout = null;
    target.statusView = null;
  }
}
