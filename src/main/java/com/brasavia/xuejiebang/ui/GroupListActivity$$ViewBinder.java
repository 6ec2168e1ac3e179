package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class GroupListActivity$$ViewBinder<T extends GroupListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.a(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.a(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.a(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.a(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.a(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.a(view, R.id.title_bar, "field 'titleBar'");
    view = finder.a(source, R.id.search_box, "field 'searchBox'");
    target.searchBox = finder.a(view, R.id.search_box, "field 'searchBox'");
    view = finder.a(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.a(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.a(source, R.id.search, "field 'search'");
    target.search = finder.a(view, R.id.search, "field 'search'");
    view = finder.a(source, R.id.search_close_iv, "field 'searchCloseIv'");
    target.searchCloseIv = finder.a(view, R.id.search_close_iv, "field 'searchCloseIv'");
    view = finder.a(source, R.id.search_bg, "field 'searchBg'");
    target.searchBg = finder.a(view, R.id.search_bg, "field 'searchBg'");
    view = finder.a(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.a(view, R.id.empty_tv, "field 'emptyTv'");
    view = finder.a(source, R.id.add_org_btn, "field 'addOrgBtn'");
    target.addOrgBtn = finder.a(view, R.id.add_org_btn, "field 'addOrgBtn'");
    view = finder.a(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.a(view, R.id.empty_view, "field 'emptyView'");
  }

  /** Unbind the views for the specified instance. */
  @Override
  public void unbind(T target) {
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
