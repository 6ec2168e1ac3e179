/*
 * Wires the ad moment holder's single view field to the view with id view_moment_ad under the
 * given source, and sets that field back to null on unbind.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class TimeLineRecyclerAdapter$AdMomentItemViewHolder$$ViewBinder<T extends TimeLineRecyclerAdapter.AdMomentItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_moment_ad, "field 'viewMomentAd'");
    target.adMomentView = finder.castView(view, R.id.view_moment_ad, "field 'viewMomentAd'");
  }

  @Override public void unbind(T target) {
    target.adMomentView = null;
  }
}
