package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class TimeLineRecyclerAdapter$AdMomentItemViewHolder$$ViewBinder<T extends TimeLineRecyclerAdapter.AdMomentItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void a(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.a(source, R.id.view_moment_ad, "field 'viewMomentAd'");
    target.viewMomentAd = finder.a(view, R.id.view_moment_ad, "field 'viewMomentAd'");
  }

  @Override public void a(T target) {
    target.viewMomentAd = null;
  }
}
