/*
 * Finds the avatar, name, sex, attest text, school tag and checkbox views of a recommended-user
 * row by id and stores them in the holder, then nulls all six on unbind. bind must run before the
 * holder's constructor adds listeners to secrectCheckBox and userImageView, or those fields are
 * still null.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class RecommandFristRecycleAdapter$ItemViewHolder$$ViewBinder<T extends RecommandFristRecycleAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.userImageView = finder.castView((View) finder.findRequiredView(source, R.id.user_img, "field 'userImg'"), R.id.user_img, "field 'userImg'");
    target.userNameTextView = finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
    target.userSexView = finder.castView((View) finder.findRequiredView(source, R.id.user_sex, "field 'userSex'"), R.id.user_sex, "field 'userSex'");
    target.attestTextView = finder.castView((View) finder.findRequiredView(source, R.id.attest_tv, "field 'attestTv'"), R.id.attest_tv, "field 'attestTv'");
    target.schoolTagView = finder.castView((View) finder.findRequiredView(source, R.id.school_view, "field 'schoolView'"), R.id.school_view, "field 'schoolView'");
    // castView casts to the field's CheckBox type, so a secrect_cb view of another type throws
    // here.
    target.secrectCheckBox = finder.castView((View) finder.findRequiredView(source, R.id.secrect_cb, "field 'secrectCb'"), R.id.secrect_cb, "field 'secrectCb'");
  }

  @Override
  public void unbind(T target) {
    target.userImageView = null;
    target.userNameTextView = null;
    target.userSexView = null;
    target.attestTextView = null;
    target.schoolTagView = null;
    target.secrectCheckBox = null;
  }
}
