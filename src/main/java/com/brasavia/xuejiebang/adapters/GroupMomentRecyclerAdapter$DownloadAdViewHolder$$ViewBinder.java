/*
 * Binds the APPDownloadView with id item_download_view into a DownloadAdViewHolder's downloadView
 * field and sets it back to null on unbind.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.APPDownloadView;

public class GroupMomentRecyclerAdapter$DownloadAdViewHolder$$ViewBinder<T extends GroupMomentRecyclerAdapter.DownloadAdViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when item_download_view is absent
    // from the holder's layout.
    target.downloadView = (APPDownloadView) finder.castView((View) finder.findRequiredView(source, R.id.item_download_view, "field 'downloadView'"), R.id.item_download_view, "field 'downloadView'");
  }

  @Override
  public void unbind(T target) {
    target.downloadView = null;
  }
}
