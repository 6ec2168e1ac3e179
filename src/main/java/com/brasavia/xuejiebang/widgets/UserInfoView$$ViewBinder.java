/*
 * Attaches each view field of a UserInfoView to the view carrying the matching resource id under
 * source, then lets unbind clear those fields again.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class UserInfoView$$ViewBinder<T extends com.brasavia.xuejiebang.widgets.UserInfoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id, quoting the field name in the
    // message. castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.sex_tv, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.attest_tv, "field 'attestTv'");
    target.attestTv = finder.castView(view, R.id.attest_tv, "field 'attestTv'");
    view = finder.findRequiredView(source, R.id.user_name_lin, "field 'userNameLin'");
    target.userNameLin = finder.castView(view, R.id.user_name_lin, "field 'userNameLin'");
    view = finder.findRequiredView(source, R.id.school_view, "field 'schoolView'");
    target.schoolView = finder.castView(view, R.id.school_view, "field 'schoolView'");
    view = finder.findRequiredView(source, R.id.sex_view, "field 'sexView'");
    target.sexView = finder.castView(view, R.id.sex_view, "field 'sexView'");
  }

  /**
   * Nulls all seven fields so the target stops holding the views. After this, any use of them
   * before a new bind sees null.
   */
  @Override public void unbind(T target) {
    target.userIcon = null;
    target.userNameTv = null;
    target.sexTv = null;
    target.attestTv = null;
    target.userNameLin = null;
    target.schoolView = null;
    target.sexView = null;
  }
}
