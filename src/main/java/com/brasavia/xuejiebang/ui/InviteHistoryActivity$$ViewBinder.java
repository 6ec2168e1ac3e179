/*
 * Binds the invite history screen's list, swipe layout and title bar to the activity by id. Each
 * lookup is required, so a layout missing any of them fails during bind.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class InviteHistoryActivity$$ViewBinder<T extends InviteHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T activity, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    activity.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    activity.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    activity.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  /**
   * Clears exactly the three fields that bind assigned.
   */
  @Override public void unbind(T activity) {
    activity.recycleView = null;
    activity.swipeLayout = null;
    activity.titleBar = null;
  }
}
