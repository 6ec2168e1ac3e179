/*
 * A ButterKnife binder for BestContentActivity. bind looks up six required views by id in source,
 * casts each one and stores it in the matching field of target. unbind sets those same fields back
 * to null so the views can be released.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import com.brasavia.xuejiebang.R;

public class BestContentActivity$$ViewBinder<T extends com.brasavia.xuejiebang.ui.BestContentActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appBar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.no_banner_iv, "field 'noBannerIv'");
    target.noBannerIv = finder.castView(view, R.id.no_banner_iv, "field 'noBannerIv'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.banner_view, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.banner_view, "field 'bannerView'");
  }

  /**
   * Must clear the same six fields that bind fills.
   */
  @Override public void unbind(T target) {
    target.appBar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.noBannerIv = null;
    target.titleBar = null;
    target.bannerView = null;
  }
}
