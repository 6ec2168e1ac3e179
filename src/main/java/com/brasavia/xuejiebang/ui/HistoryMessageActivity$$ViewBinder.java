/*
 * Copies three views of a HistoryMessageActivity into its fields: the tab layout, the view pager
 * and the title bar, each looked up by id in the given source. unbind sets the same three fields
 * back to null.
 */
package com.brasavia.xuejiebang.ui;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class HistoryMessageActivity$$ViewBinder<T extends HistoryMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView raises an error naming the field if the id is absent, and castView checks
    // the view against the field's type, so a layout that lacks one of these ids fails here
    // instead of leaving a null field.
    target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    target.viewPager = (ScrollableViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    target.titleBar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.titleBar = null;
  }
}
