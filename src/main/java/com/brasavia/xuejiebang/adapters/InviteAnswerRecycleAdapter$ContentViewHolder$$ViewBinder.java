/*
 * Binds userInfoView and secrectCb of InviteAnswerRecycleAdapter.ContentViewHolder to their
 * required views by ID, so a layout lacking either fails at bind time, and sets both to null on
 * unbind.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class InviteAnswerRecycleAdapter$ContentViewHolder$$ViewBinder<T extends InviteAnswerRecycleAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.userInfoView = finder.castView((View) finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'"), R.id.user_info_view, "field 'userInfoView'");
    target.secrectCb = finder.castView((View) finder.findRequiredView(source, R.id.secrect_cb, "field 'secrectCb'"), R.id.secrect_cb, "field 'secrectCb'");
  }

  @Override
  public void unbind(T target) {
    target.userInfoView = null;
    target.secrectCb = null;
  }
}
