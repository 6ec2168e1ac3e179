package com.brasavia.xuejiebang.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class ChargeActivity$$ViewBinder<T extends com.brasavia.xuejiebang.ui.ChargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void a(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.a(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) finder.a(view, R.id.title_bar, "field 'titleBar'");
    view = (View) finder.a(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) finder.a(view, R.id.webView, "field 'webView'");
    view = (View) finder.a(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.a(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override public void a(T target) {
    target.titleBar = null;
    target.webView = null;
    target.progressBar = null;
  }
}
