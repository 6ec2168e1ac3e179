/*
 * Fills the title bar, tab layout and pager fields of a MyVoteActivity from views found by id in
 * the given source. Each goes through the required lookup and a type-checked cast, and unbind
 * nulls all three.
 */
package com.brasavia.xuejiebang.ui;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;
import com.brasavia.xuejiebang.widgets.TitleBar;

/** 
 * <p>自动产生的Butterknife代码，请勿修改！</p>
 */
public class MyVoteActivity$$ViewBinder<T extends MyVoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleBar = (TitleBar) finder.castView(
        (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.tabLayout = (TabLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    // The pager is looked up by R.id.viewpager and must be a ScrollableViewPager, or the cast
    // fails.
    target.viewPager = (ScrollableViewPager) finder.castView(
        (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
