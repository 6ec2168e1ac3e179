/*
 * Binds the single recycle_view of AstroListFragment to its recycleView field as a
 * LoadMoreRecyclerView. It fails if the id is missing or has another type, and unbind sets the
 * field back to null.
 */
package com.brasavia.xuejiebang.ui.fragment.me;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

public class AstroListFragment$$ViewBinder<T extends AstroListFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = (LoadMoreRecyclerView) finder.castView(view, R.id.recycle_view, "field 'recycleView'");
  }

  @Override
  public void unbind(T target) {
    target.recycleView = null;
  }
}
