/*
 * Connects the eleven views that GroupListActivity marks with @Bind to its fields. Each view is
 * looked up by id in the source and cast to the field's declared type, and unbind resets the same
 * eleven fields to null. No listeners are attached here; the activity wires its own in initView
 * after binding.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class GroupListActivity$$ViewBinder<T extends GroupListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is missing. So all eleven ids
   * must exist in the layout that the source holds, which for the activity is the one set in
   * onCreate just before binding.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    // The field type is LoadMoreRecyclerView, so castView expects the view found under this id to
    // be that widget.
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.search_box, "field 'searchBox'");
    target.searchBox = finder.castView(view, R.id.search_box, "field 'searchBox'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.search_close_iv, "field 'searchCloseIv'");
    target.searchCloseIv = finder.castView(view, R.id.search_close_iv, "field 'searchCloseIv'");
    view = finder.findRequiredView(source, R.id.search_bg, "field 'searchBg'");
    target.searchBg = finder.castView(view, R.id.search_bg, "field 'searchBg'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    view = finder.findRequiredView(source, R.id.add_org_btn, "field 'addOrgBtn'");
    target.addOrgBtn = finder.castView(view, R.id.add_org_btn, "field 'addOrgBtn'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  /** Unbind the views for the specified instance. */
  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned, dropping the activity's view references.
    target.recyclerView = null;
    target.swipeLayout = null;
    target.titleBar = null;
    target.searchBox = null;
    target.btnCancel = null;
    target.search = null;
    target.searchCloseIv = null;
    target.searchBg = null;
    target.emptyTv = null;
    target.addOrgBtn = null;
    target.emptyView = null;
  }
}
