/*
 * Binds the message settings screen's recycler view, title bar and container to the activity by
 * id. Each lookup is required, so a layout missing any of them fails during bind.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class MessageSettingActivity$$ViewBinder<T extends MessageSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T activity, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    activity.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    activity.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    activity.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Nulls the three fields bind assigned.
   */
  @Override public void unbind(T activity) {
    activity.recyclerView = null;
    activity.titleBar = null;
    activity.container = null;
  }
}
