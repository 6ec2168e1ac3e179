/*
 * Binds the AdMomentView with id view_moment_ad into an AdMomentItemViewHolder's adMomentView
 * field and clears that field again on unbind.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.AdMomentView;

public class GroupMomentRecyclerAdapter$AdMomentItemViewHolder$$ViewBinder<T extends GroupMomentRecyclerAdapter.AdMomentItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description if the layout has no
    // view_moment_ad, so a missing view shows up at bind time instead of as a later null.
    target.adMomentView = (AdMomentView) finder.castView((View) finder.findRequiredView(source, R.id.view_moment_ad, "field 'viewMomentAd'"), R.id.view_moment_ad, "field 'viewMomentAd'");
  }

  @Override
  public void unbind(T target) {
    target.adMomentView = null;
  }
}
