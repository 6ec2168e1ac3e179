package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class TimeLineRecyclerAdapter$DownloadAdViewHolder$$ViewBinder<T extends TimeLineRecyclerAdapter.DownloadAdViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void a(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.a(source, R.id.item_download_view, "field 'downloadView'");
    target.downloadView = finder.a(view, R.id.item_download_view, "field 'downloadView'");
  }

  @Override public void a(T target) {
    target.downloadView = null;
  }
}
