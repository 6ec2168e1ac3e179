/*
 * Finds each view that RechargeDialogFragment marks with @Bind in the given source, casts it to
 * the field's type and stores it in the matching field of the target. unbind sets the same seven
 * fields back to null, so the fragment no longer holds the views once they are gone.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class RechargeDialogFragment$$ViewBinder<T extends RechargeDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when the id is not found in the source, so
    // every one of these ids must exist in the inflated layout. castView then converts the view to
    // the type of the field it is assigned to.
    view = finder.findRequiredView(source, R.id.bg_view, "field 'bgView'");
    target.bgView = finder.castView(view, R.id.bg_view, "field 'bgView'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.top_btn, "field 'topBtn'");
    target.topBtn = finder.castView(view, R.id.top_btn, "field 'topBtn'");
    view = finder.findRequiredView(source, R.id.recharge_view0, "field 'rechargeView0'");
    target.rechargeView0 = finder.castView(view, R.id.recharge_view0, "field 'rechargeView0'");
    view = finder.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn'");
    target.bottomBtn = finder.castView(view, R.id.bottom_btn, "field 'bottomBtn'");
    view = finder.findRequiredView(source, R.id.recharge_view1, "field 'rechargeView1'");
    target.rechargeView1 = finder.castView(view, R.id.recharge_view1, "field 'rechargeView1'");
    view = finder.findRequiredView(source, R.id.more_recharge_tv, "field 'moreRechargeTv'");
    target.moreRechargeTv = finder.castView(view, R.id.more_recharge_tv, "field 'moreRechargeTv'");
  }

  @Override public void unbind(T target) {
    // This is reached through ButterKnife.unbind in the fragment's onDestroyView; after it
    // returns, each bound field reads null.
    target.bgView = null;
    target.contentTv = null;
    target.topBtn = null;
    target.rechargeView0 = null;
    target.bottomBtn = null;
    target.rechargeView1 = null;
    target.moreRechargeTv = null;
  }
}
