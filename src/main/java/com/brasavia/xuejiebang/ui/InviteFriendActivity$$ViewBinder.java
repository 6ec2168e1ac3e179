/*
 * Binds the invite screen's six views to the activity's fields by resource id and sends clicks on
 * the invite button to clickShare. unbind nulls those same fields. Every lookup is required, so
 * bind must run on a layout that holds all six ids.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brasavia.xuejiebang.R;

public class InviteFriendActivity$$ViewBinder<T extends InviteFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T activity, Object source) {
    View view;
    // The text names the field in the error findRequiredView raises when the id is absent;
    // castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.invite_bg_img, "field 'inviteBgImg'");
    activity.inviteBgImg = finder.castView(view, R.id.invite_bg_img, "field 'inviteBgImg'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    activity.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    activity.contentView = finder.castView(view, R.id.content_view, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.gold_count_tv, "field 'goldCountTv'");
    activity.goldCountTv = finder.castView(view, R.id.gold_count_tv, "field 'goldCountTv'");
    // One lookup serves both the field and the click handler, so its message names both.
    view = finder.findRequiredView(source, R.id.invite_btn, "field 'inviteBtn' and method 'clickShare'");
    activity.inviteBtn = finder.castView(view, R.id.invite_btn, "field 'inviteBtn'");
    // The debouncing listener drops repeat clicks in a quick burst, so a double tap does not fetch
    // the invite code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.clickShare();
      }
    });
    view = finder.findRequiredView(source, R.id.invite_number_limit_tv, "field 'inviteNumberLimitTv'");
    activity.inviteNumberLimitTv = finder.castView(view, R.id.invite_number_limit_tv, "field 'inviteNumberLimitTv'");
  }

  @Override public void unbind(T activity) {
    activity.inviteBgImg = null;
    activity.titleBar = null;
    activity.contentView = null;
    activity.goldCountTv = null;
    activity.inviteBtn = null;
    activity.inviteNumberLimitTv = null;
  }
}
