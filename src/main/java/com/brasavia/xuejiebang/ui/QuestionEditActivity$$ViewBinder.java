/*
 * Binds seven QuestionEditActivity views and clears them in unbind: three invite-user slots, the
 * invite users container, the invite answer button, and the photo and reward icons. Each id is
 * looked up as a required view and cast to its field's type, so a layout that lacks any of these
 * ids fails when bind runs, with the field named in the message.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class QuestionEditActivity$$ViewBinder<T extends QuestionEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Slots 0 to 2 map one-to-one to the ids invite_user_0 to invite_user_2.
    view = finder.findRequiredView(source, R.id.invite_user_0, "field 'inviteView0'");
    target.inviteView0 = finder.castView(view, R.id.invite_user_0, "field 'inviteView0'");
    view = finder.findRequiredView(source, R.id.invite_user_1, "field 'inviteView1'");
    target.inviteView1 = finder.castView(view, R.id.invite_user_1, "field 'inviteView1'");
    view = finder.findRequiredView(source, R.id.invite_user_2, "field 'inviteView2'");
    target.inviteView2 = finder.castView(view, R.id.invite_user_2, "field 'inviteView2'");
    view = finder.findRequiredView(source, R.id.invite_users_view, "field 'inviteUsersView'");
    target.inviteUsersView = finder.castView(view, R.id.invite_users_view, "field 'inviteUsersView'");
    view = finder.findRequiredView(source, R.id.invite_answer_btn, "field 'inviteAnswerBtn'");
    target.inviteAnswerBtn = finder.castView(view, R.id.invite_answer_btn, "field 'inviteAnswerBtn'");
    view = finder.findRequiredView(source, R.id.take_photo_iv, "field 'takePhotoIv'");
    target.takePhotoIv = finder.castView(view, R.id.take_photo_iv, "field 'takePhotoIv'");
    view = finder.findRequiredView(source, R.id.reward_iv, "field 'rewardIv'");
    target.rewardIv = finder.castView(view, R.id.reward_iv, "field 'rewardIv'");
  }

  /**
   * Nulls the same seven fields that bind set.
   */
  @Override
  public void unbind(T target) {
    target.inviteView0 = null;
    target.inviteView1 = null;
    target.inviteView2 = null;
    target.inviteUsersView = null;
    target.inviteAnswerBtn = null;
    target.takePhotoIv = null;
    target.rewardIv = null;
  }
}
