/*
 * Links the title bar, message list, input box and send button in FeedBackActivity's layout to its
 * fields, and nulls all four in unbind. Each lookup is required, so a missing id fails at bind
 * time with the field's name.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.content_et, "field 'contentEt'");
    target.contentEt = finder.castView(view, R.id.content_et, "field 'contentEt'");
    view = finder.findRequiredView(source, R.id.send_tv, "field 'sendTv'");
    target.sendTv = finder.castView(view, R.id.send_tv, "field 'sendTv'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
    target.contentEt = null;
    target.sendTv = null;
  }
}
