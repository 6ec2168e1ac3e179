package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class MyGroupHorizRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends MyGroupHorizRecyclerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv0, "field 'iv0'");
    target.firstThumbnailView = finder.castView(view, R.id.iv0, "field 'iv0'");
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.secondThumbnailView = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.singleThumbnailView = finder.castView(view, R.id.iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.group_tag_view, "field 'groupTagView'");
    target.groupTagView = finder.castView(view, R.id.group_tag_view, "field 'groupTagView'");
    view = finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.count_tv, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.reddot_tv, "field 'reddotTv'");
    target.reddotTv = finder.castView(view, R.id.reddot_tv, "field 'reddotTv'");
    view = finder.findRequiredView(source, R.id.bg_layout, "field 'bgLayout'");
    target.bgLayout = finder.castView(view, R.id.bg_layout, "field 'bgLayout'");
  }

  @Override public void unbind(T target) {
    target.firstThumbnailView = null;
    target.secondThumbnailView = null;
    target.singleThumbnailView = null;
    target.nameTv = null;
    target.groupTagView = null;
    target.countTv = null;
    target.reddotTv = null;
    target.bgLayout = null;
  }
}
