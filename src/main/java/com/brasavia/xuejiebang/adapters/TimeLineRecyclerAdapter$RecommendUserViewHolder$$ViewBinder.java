/*
 * Binds the recommended-user holder's recyclerView field from recycle_view and its container field
 * from container, failing on the first absent or mistyped view, and nulls both in unbind.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class TimeLineRecyclerAdapter$RecommendUserViewHolder$$ViewBinder<T extends TimeLineRecyclerAdapter.RecommendUserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recyclerView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.container = null;
  }
}
