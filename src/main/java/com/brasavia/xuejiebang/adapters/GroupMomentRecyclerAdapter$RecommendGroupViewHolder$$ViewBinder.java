/*
 * Binds the single recyclerView field of GroupMomentRecyclerAdapter.RecommendGroupViewHolder by
 * resource ID, failing if the layout lacks R.id.recycler_view, and sets it back to null on unbind.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class GroupMomentRecyclerAdapter$RecommendGroupViewHolder$$ViewBinder<T extends GroupMomentRecyclerAdapter.RecommendGroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
