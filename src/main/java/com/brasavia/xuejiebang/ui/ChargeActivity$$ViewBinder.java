/*
 * Fills ChargeActivity's title bar, WebView and progress bar fields from their view ids through
 * ButterKnife's Finder, and sets them back to null on unbind. findRequiredView fails when an id is
 * missing and puts the field name in its message; castView converts each found view to the field's
 * type.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class ChargeActivity$$ViewBinder<T extends com.brasavia.xuejiebang.ui.ChargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webView, "field 'webView'");
    view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.webView = null;
    target.progressBar = null;
  }
}
