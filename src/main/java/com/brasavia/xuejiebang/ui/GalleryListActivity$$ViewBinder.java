/*
 * Links the pager, index label and delete button in GalleryListActivity's layout to its fields,
 * and nulls all three in unbind. A layout missing any id fails when bind runs.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class GalleryListActivity$$ViewBinder<T extends GalleryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gallery_pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.gallery_pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.index_tv, "field 'indexTv'");
    target.indexTv = finder.castView(view, R.id.index_tv, "field 'indexTv'");
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'deleteTv'");
    target.deleteTv = finder.castView(view, R.id.delete_tv, "field 'deleteTv'");
  }

  @Override
  public void unbind(T target) {
    target.pager = null;
    target.indexTv = null;
    target.deleteTv = null;
  }
}
