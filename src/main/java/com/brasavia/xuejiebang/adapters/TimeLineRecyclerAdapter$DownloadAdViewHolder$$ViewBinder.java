/*
 * Binds the download ad holder's one field to the item_download_view view on bind and nulls it on
 * unbind; bind fails if that id is not found under the source or its view does not match the
 * field's type.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class TimeLineRecyclerAdapter$DownloadAdViewHolder$$ViewBinder<T extends TimeLineRecyclerAdapter.DownloadAdViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_download_view, "field 'downloadView'");
    target.downloadView = finder.castView(view, R.id.item_download_view, "field 'downloadView'");
  }

  @Override public void unbind(T target) {
    target.downloadView = null;
  }
}
