/*
 * Fills the eleven view fields of the group search screen from views found in the given source by
 * layout id, and sets all of them back to null on unbind. The activity's ButterKnife.bind(this) in
 * onCreate resolves to this binder, so every field is set before initViews reads them. Each field
 * is handled on its own: one lookup, then one cast to the field's declared type, with the quoted
 * text naming that field in any failure.
 */
package com.brasavia.xuejiebang.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class OrganizationSearchActivity$$ViewBinder<T extends OrganizationSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if the id is missing and castView fails if the type differs; a layout
   * lacking, say, empty_view stops bind at that field, after the ten earlier fields are already
   * assigned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (LoadMoreRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.search_box, "field 'searchBox'");
    target.searchBox = (EditText) finder.castView(view, R.id.search_box, "field 'searchBox'");
    view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = (TextView) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = (View) finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (ImageView) finder.castView(view, R.id.search, "field 'search'");
    view = (View) finder.findRequiredView(source, R.id.search_close_iv, "field 'searchCloseIv'");
    target.searchCloseIv = (ImageView) finder.castView(view, R.id.search_close_iv, "field 'searchCloseIv'");
    view = (View) finder.findRequiredView(source, R.id.search_bg, "field 'searchBg'");
    target.searchBg = (RelativeLayout) finder.castView(view, R.id.search_bg, "field 'searchBg'");
    view = (View) finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = (TextView) finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    view = (View) finder.findRequiredView(source, R.id.add_org_btn, "field 'addOrgBtn'");
    target.addOrgBtn = (TextView) finder.castView(view, R.id.add_org_btn, "field 'addOrgBtn'");
    view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (LinearLayout) finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  /**
   * Drops the references to all eleven views; listeners on the activity that read these fields
   * would see null after this.
   */
  @Override public void unbind(T target) {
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
