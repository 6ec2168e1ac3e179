/*
 * Connects a group card's logo, name and tag views to an ItemViewHolder. bind finds and casts each
 * required view; unbind sets all three fields back to null.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import com.brasavia.xuejiebang.R;

public class NewGroupHorizRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends NewGroupHorizRecyclerAdapter.ItemViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logo_iv, "field 'logoIv'");
    target.logoIv = finder.castView(view, R.id.logo_iv, "field 'logoIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.group_tag_view, "field 'groupTagView'");
    target.groupTagView = finder.castView(view, R.id.group_tag_view, "field 'groupTagView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same three fields bind set, so the holder keeps no views once it is unbound.
    target.logoIv = null;
    target.nameTv = null;
    target.groupTagView = null;
  }
}
