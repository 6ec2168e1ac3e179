/*
 * Binds the seven view fields of a GroupActivity to views in its layout, and clears them again.
 * bind looks up each id as a required view, so a layout that lacks any of these ids fails during
 * bind with the quoted field description. castView converts each found view to the field's type,
 * and unbind sets the same seven fields back to null.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class GroupActivity$$ViewBinder<T extends GroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
    target.coverIv = finder.castView(view, R.id.cover_iv, "field 'coverIv'");
    view = finder.findRequiredView(source, R.id.header_pager, "field 'headerPager'");
    target.headerPager = finder.castView(view, R.id.header_pager, "field 'headerPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view = finder.findRequiredView(source, R.id.input_view, "field 'inputView'");
    target.inputView = finder.castView(view, R.id.input_view, "field 'inputView'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so any field added to bind needs a matching line
   * here.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.coverIv = null;
    target.headerPager = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.fab = null;
    target.inputView = null;
  }
}
