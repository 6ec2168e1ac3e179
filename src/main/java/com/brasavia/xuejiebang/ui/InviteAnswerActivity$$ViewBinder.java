/*
 * Copies five views of an InviteAnswerActivity into its fields: the title bar, the tab layout, the
 * view pager, the invite count text and the confirm button, each looked up by id in the given
 * source. unbind sets the same five fields back to null.
 */
package com.brasavia.xuejiebang.ui;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class InviteAnswerActivity$$ViewBinder<T extends InviteAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required. If an id is missing, an error naming the field is raised, and
    // castView checks the view against the field's type. All five ids must therefore be present in
    // the layout.
    target.titleBar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    target.viewPager = (ScrollableViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    target.inviteTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invite_tv, "field 'inviteTv'"), R.id.invite_tv, "field 'inviteTv'");
    target.sureBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sure_btn, "field 'sureBtn'"), R.id.sure_btn, "field 'sureBtn'");
  }

  @Override
  public void unbind(T target) {
    // After unbinding, these fields are null, so any code that touches them later has to run while
    // the views are bound.
    target.titleBar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.inviteTv = null;
    target.sureBtn = null;
  }
}
