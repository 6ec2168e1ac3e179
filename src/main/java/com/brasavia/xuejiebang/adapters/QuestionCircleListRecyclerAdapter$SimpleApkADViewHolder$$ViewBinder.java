/*
 * Binds the one download view of a list holder by id and clears it on unbind. findRequiredView
 * throws if the id is absent from source, and castView throws if the view's type does not match
 * the field.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class QuestionCircleListRecyclerAdapter$SimpleApkADViewHolder$$ViewBinder<T extends QuestionCircleListRecyclerAdapter.SimpleApkADViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.downloadView = finder.castView((View) finder.findRequiredView(source, R.id.item_download_view, "field 'downloadView'"), R.id.item_download_view, "field 'downloadView'");
  }

  @Override
  public void unbind(T target) {
    target.downloadView = null;
  }
}
