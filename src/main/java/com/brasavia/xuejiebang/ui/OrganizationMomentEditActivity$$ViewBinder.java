/*
 * Fills the edit screen's four view fields from views found in the given source by layout id, and
 * clears them on unbind; the activity's ButterKnife.bind(this) call in onCreate resolves to this
 * binder, so the fields are set before initViews runs.
 */
package com.brasavia.xuejiebang.ui;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class OrganizationMomentEditActivity$$ViewBinder<T extends OrganizationMomentEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes one findRequiredView lookup, which fails naming the quoted field if the id is
   * absent, then one castView, which fails if the view is of another type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tips_tv, "field 'tipsTv'");
    target.tipsTv = (TextView) finder.castView(view, R.id.tips_tv, "field 'tipsTv'");
    view = (View) finder.findRequiredView(source, R.id.content_et, "field 'contentEt'");
    target.contentEt = (EmojiconEditText) finder.castView(view, R.id.content_et, "field 'contentEt'");
    view = (View) finder.findRequiredView(source, R.id.grid_layout, "field 'gridLayout'");
    target.gridLayout = (GridLayout) finder.castView(view, R.id.grid_layout, "field 'gridLayout'");
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  /**
   * After this the four fields are null and must not be touched.
   */
  @Override public void unbind(T target) {
    target.tipsTv = null;
    target.contentEt = null;
    target.gridLayout = null;
    target.titleBar = null;
  }
}
