/*
 * Binds the splash layout's views into a SplashFragment's fields and wires click handling, then
 * releases them on unbind. bind must run against an inflated view before the fragment touches any
 * field, and unbind clears every field that bind set.
 */
package com.brasavia.xuejiebang.ui.fragment.common;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class SplashFragment$$ViewBinder<T extends SplashFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so all seven views
    // must exist in the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv' and method 'onClickCloseButton'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    // Both the countdown label and the close button call onClickCloseButton, and the debouncing
    // listener drops taps that arrive in quick succession.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseButton();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onClickCloseButton'");
    target.closeBtn = finder.castView(view, R.id.close_btn, "field 'closeBtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseButton();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.enter_tv, "field 'enterTv'");
    target.enterTv = finder.castView(view, R.id.enter_tv, "field 'enterTv'");
    view = (View) finder.findRequiredView(source, R.id.container_layout, "field 'containerLayout'");
    target.containerLayout = finder.castView(view, R.id.container_layout, "field 'containerLayout'");
    view = (View) finder.findRequiredView(source, R.id.splashDragLayout, "field 'splashDragLayout'");
    target.splashDragLayout = finder.castView(view, R.id.splashDragLayout, "field 'splashDragLayout'");
    view = (View) finder.findRequiredView(source, R.id.logo_iv, "field 'logoIv'");
    target.logoIv = finder.castView(view, R.id.logo_iv, "field 'logoIv'");
    view = (View) finder.findRequiredView(source, R.id.logo_ad, "field 'logoAd'");
    target.logoAd = finder.castView(view, R.id.logo_ad, "field 'logoAd'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment drop its view references once its view hierarchy is
    // torn down.
    target.timeTv = null;
    target.closeBtn = null;
    target.enterTv = null;
    target.containerLayout = null;
    target.splashDragLayout = null;
    target.logoIv = null;
    target.logoAd = null;
  }
}
