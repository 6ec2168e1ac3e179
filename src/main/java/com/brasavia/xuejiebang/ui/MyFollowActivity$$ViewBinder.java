/*
 * Connects the title bar, tab layout and pager fields of MyFollowActivity to views in the given
 * source, failing with the quoted name if one is missing. unbind clears the same three fields.
 */
package com.brasavia.xuejiebang.ui;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class MyFollowActivity$$ViewBinder<T extends MyFollowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field \'titleBar\'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field \'titleBar\'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field \'tabLayout\'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field \'tabLayout\'");
    // The field is viewPager, while the id and the error text use viewpager.
    view = finder.findRequiredView(source, R.id.viewpager, "field \'viewpager\'");
    target.viewPager = (ScrollableViewPager) finder.castView(view, R.id.viewpager, "field \'viewpager\'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
