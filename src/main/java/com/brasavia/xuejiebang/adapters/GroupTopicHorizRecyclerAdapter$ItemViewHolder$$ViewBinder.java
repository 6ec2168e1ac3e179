package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

/**
 * Binds the topic name and the two thumbnail slots. All three ids are required.
 */
public class GroupTopicHorizRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends GroupTopicHorizRecyclerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.nameTv = finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
    target.iv0 = finder.castView((View) finder.findRequiredView(source, R.id.iv0, "field 'iv0'"), R.id.iv0, "field 'iv0'");
    target.iv1 = finder.castView((View) finder.findRequiredView(source, R.id.iv1, "field 'iv1'"), R.id.iv1, "field 'iv1'");
  }

  @Override
  public void unbind(T target) {
    target.nameTv = null;
    target.iv0 = null;
    target.iv1 = null;
  }
}
