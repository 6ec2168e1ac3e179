/*
 * Fills the fifteen @Bind view fields of ApplySisterSecondActivity from its layout, and clears
 * them on unbind. The views come in three groups of four (icon, status text, action button and
 * name text) for the phone, avatar and info conditions. The rest are the title bar, a type label
 * and the swipe-refresh container. Every lookup is required, so a layout missing any of these ids
 * fails at bind time, and the error names the field.
 */
package com.brasavia.xuejiebang.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.TitleBar;

// Generated code from Butter Knife. Do not modify!
public class ApplySisterSecondActivity$$ViewBinder<T extends com.brasavia.xuejiebang.ui.ApplySisterSecondActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view by id, failing with the quoted description if it is
   * absent. castView then checks the view against the field's declared type, so a widget class
   * changed in the layout fails here rather than later in the activity.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.itme_type, "field 'itmeType'");
    target.itmeType = (TextView) finder.castView(view, R.id.itme_type, "field 'itmeType'");
    view = finder.findRequiredView(source, R.id.phone_img, "field 'phoneImg'");
    target.phoneImg = (ImageView) finder.castView(view, R.id.phone_img, "field 'phoneImg'");
    view = finder.findRequiredView(source, R.id.phone_stuts_tv, "field 'phoneStutsTv'");
    target.phoneStutsTv = (TextView) finder.castView(view, R.id.phone_stuts_tv, "field 'phoneStutsTv'");
    view = finder.findRequiredView(source, R.id.phone_go_finish_btn, "field 'phoneGoFinishBtn'");
    target.phoneGoFinishBtn = (TextView) finder.castView(view, R.id.phone_go_finish_btn, "field 'phoneGoFinishBtn'");
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatarImg'");
    target.avatarImg = (ImageView) finder.castView(view, R.id.avatar_img, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.avatar_stuts_tv, "field 'avatarStutsTv'");
    target.avatarStutsTv = (TextView) finder.castView(view, R.id.avatar_stuts_tv, "field 'avatarStutsTv'");
    view = finder.findRequiredView(source, R.id.avatar_go_finish_btn, "field 'avatarGoFinishBtn'");
    target.avatarGoFinishBtn = (TextView) finder.castView(view, R.id.avatar_go_finish_btn, "field 'avatarGoFinishBtn'");
    view = finder.findRequiredView(source, R.id.info_img, "field 'infoImg'");
    target.infoImg = (ImageView) finder.castView(view, R.id.info_img, "field 'infoImg'");
    view = finder.findRequiredView(source, R.id.info_stuts_tv, "field 'infoStutsTv'");
    target.infoStutsTv = (TextView) finder.castView(view, R.id.info_stuts_tv, "field 'infoStutsTv'");
    view = finder.findRequiredView(source, R.id.info_go_finish_btn, "field 'infoGoFinishBtn'");
    target.infoGoFinishBtn = (TextView) finder.castView(view, R.id.info_go_finish_btn, "field 'infoGoFinishBtn'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = (TextView) finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.avatar_tv, "field 'avatarTv'");
    target.avatarTv = (TextView) finder.castView(view, R.id.avatar_tv, "field 'avatarTv'");
    view = finder.findRequiredView(source, R.id.info_tv, "field 'infoTv'");
    target.infoTv = (TextView) finder.castView(view, R.id.info_tv, "field 'infoTv'");
    // The field is the support-library SwipeRefreshLayout, so the layout must use that same class
    // for the cast to pass.
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  /**
   * Clears exactly the fields set in bind. A field added to bind needs a line here too, or the
   * activity keeps holding that view after unbind.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.itmeType = null;
    target.phoneImg = null;
    target.phoneStutsTv = null;
    target.phoneGoFinishBtn = null;
    target.avatarImg = null;
    target.avatarStutsTv = null;
    target.avatarGoFinishBtn = null;
    target.infoImg = null;
    target.infoStutsTv = null;
    target.infoGoFinishBtn = null;
    target.phoneTv = null;
    target.avatarTv = null;
    target.infoTv = null;
    target.swipeLayout = null;
  }
}
