/*
 * Binds the seven views of the registration screen onto RegisteredFirstActivity's fields and
 * clears them again. bind looks each view up by its resource id and casts it to the field's type,
 * and unbind sets the same fields back to null, so both lists must change together when a field is
 * added or removed.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class RegisteredFirstActivity$$ViewBinder<T extends RegisteredFirstActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The description string passed with each lookup names the field in the error ButterKnife
    // raises when the id is missing or the view's class doesn't fit.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.code_et, "field 'codeEt'");
    target.codeEt = finder.castView(view, R.id.code_et, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv'");
    target.getCodeTv = finder.castView(view, R.id.get_code_tv, "field 'getCodeTv'");
    view = finder.findRequiredView(source, R.id.invite_code_et, "field 'inviteCodeEt'");
    target.inviteCodeEt = finder.castView(view, R.id.invite_code_et, "field 'inviteCodeEt'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.phoneEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.inviteCodeEt = null;
    target.passwordEt = null;
    target.nextBtn = null;
  }
}
