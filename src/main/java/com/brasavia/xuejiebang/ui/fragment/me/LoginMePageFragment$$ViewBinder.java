/*
 * Binds twenty-one views of the me page layout onto LoginMePageFragment's fields, looking each up
 * by resource id and casting it to the field's declared type, and unbind nulls the same twenty-one
 * fields. The two lists run in the same order, and a field added to or dropped from the fragment
 * must be changed in both places.
 */
package com.brasavia.xuejiebang.ui.fragment.me;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class LoginMePageFragment$$ViewBinder<T extends LoginMePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view only until it is cast; every lookup is required, so a layout
    // missing any of these ids fails the whole bind instead of leaving a field null.
    View view;
    view = finder.findRequiredView(source, R.id.login_bg_iv, "field 'loginBgIv'");
    // Lookups run in order, so when several ids are missing the error names the first one reached
    // in this list.
    target.loginBgIv = finder.castView(view, R.id.login_bg_iv, "field 'loginBgIv'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view = finder.findRequiredView(source, R.id.find_psw_btn, "field 'findPswBtn'");
    target.findPswBtn = finder.castView(view, R.id.find_psw_btn, "field 'findPswBtn'");
    view = finder.findRequiredView(source, R.id.reg_btn, "field 'regBtn'");
    target.regBtn = finder.castView(view, R.id.reg_btn, "field 'regBtn'");
    view = finder.findRequiredView(source, R.id.weibo_btn, "field 'weiboBtn'");
    target.weiboBtn = finder.castView(view, R.id.weibo_btn, "field 'weiboBtn'");
    view = finder.findRequiredView(source, R.id.qq_btn, "field 'qqBtn'");
    target.qqBtn = finder.castView(view, R.id.qq_btn, "field 'qqBtn'");
    view = finder.findRequiredView(source, R.id.wechat_btn, "field 'wechatBtn'");
    target.wechatBtn = finder.castView(view, R.id.wechat_btn, "field 'wechatBtn'");
    // castView fails, naming the field, when a view's class doesn't fit the field's declared type,
    // so changing a view's class in the layout means changing the field type too.
    view = finder.findRequiredView(source, R.id.username_tv, "field 'usernameTv'");
    target.usernameTv = finder.castView(view, R.id.username_tv, "field 'usernameTv'");
    view = finder.findRequiredView(source, R.id.password_tv, "field 'passwordTv'");
    target.passwordTv = finder.castView(view, R.id.password_tv, "field 'passwordTv'");
    view = finder.findRequiredView(source, R.id.phone_iv, "field 'phoneIv'");
    target.phoneIv = finder.castView(view, R.id.phone_iv, "field 'phoneIv'");
    view = finder.findRequiredView(source, R.id.psw_iv, "field 'pswIv'");
    target.pswIv = finder.castView(view, R.id.psw_iv, "field 'pswIv'");
    view = finder.findRequiredView(source, R.id.login_group, "field 'loginGroup'");
    target.loginGroup = finder.castView(view, R.id.login_group, "field 'loginGroup'");
    view = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.spaceView = finder.castView(view, R.id.space_view, "field 'spaceView'");
    view = finder.findRequiredView(source, R.id.username_group, "field 'usernameGroup'");
    target.usernameGroup = finder.castView(view, R.id.username_group, "field 'usernameGroup'");
    view = finder.findRequiredView(source, R.id.log_message_view, "field 'logMessageView'");
    target.logMessageView = finder.castView(view, R.id.log_message_view, "field 'logMessageView'");
    view = finder.findRequiredView(source, R.id.userimage_iv, "field 'userimageIv'");
    target.userimageIv = finder.castView(view, R.id.userimage_iv, "field 'userimageIv'");
    // The resource id is spelled itme_view while the field is itemView; renaming either side means
    // editing this pair by hand.
    view = finder.findRequiredView(source, R.id.itme_view, "field 'itemView'");
    target.itemView = finder.castView(view, R.id.itme_view, "field 'itemView'");
    view = finder.findRequiredView(source, R.id.login_btn_group, "field 'loginBtnGroup'");
    target.loginBtnGroup = finder.castView(view, R.id.login_btn_group, "field 'loginBtnGroup'");
    view = finder.findRequiredView(source, R.id.ic_clear_btn, "field 'icClearBtn'");
    target.icClearBtn = finder.castView(view, R.id.ic_clear_btn, "field 'icClearBtn'");
    view = finder.findRequiredView(source, R.id.ic_eys_btn, "field 'icEysBtn'");
    target.icEysBtn = finder.castView(view, R.id.ic_eys_btn, "field 'icEysBtn'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the fragment's references to the old view hierarchy; the fields
    // read as null until the next bind.
    target.loginBgIv = null;
    target.loginBtn = null;
    target.findPswBtn = null;
    target.regBtn = null;
    target.weiboBtn = null;
    target.qqBtn = null;
    target.wechatBtn = null;
    target.usernameTv = null;
    target.passwordTv = null;
    target.phoneIv = null;
    target.pswIv = null;
    target.loginGroup = null;
    target.spaceView = null;
    target.usernameGroup = null;
    target.logMessageView = null;
    target.userimageIv = null;
    target.itemView = null;
    target.loginBtnGroup = null;
    target.icClearBtn = null;
    target.icEysBtn = null;
    target.cancelBtn = null;
  }
}
