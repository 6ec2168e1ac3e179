/*
 * Binds the download row's single field to the view with id item_download_view, failing if the
 * layout lacks it, and clears that field again in unbind.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.APPDownloadView;

public class AppMarketAdapter$DownloadAdViewHolder$$ViewBinder<T extends AppMarketAdapter.DownloadAdViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_download_view, "field 'downloadView'");
    target.downloadView = finder.castView(view, R.id.item_download_view, "field 'downloadView'");
  }

  @Override
  public void unbind(T target) {
    target.downloadView = null;
  }
}
