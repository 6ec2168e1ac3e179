/*
 * Butter Knife view binder for CheckAddGroupDialog. bind finds four required views in the source,
 * the text and button for the phone task and for the moment task, and casts each one to TextView;
 * unbind sets all four fields back to null.
 */
package com.brasavia.xuejiebang.ui.fragment.group;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class CheckAddGroupDialog$$ViewBinder<T extends CheckAddGroupDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when an id is missing from the inflated layout, so the dialog layout
    // must contain all four ids.
    target.bindPhoneTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bind_phone_tv, "field 'bindPhoneTv'"), R.id.bind_phone_tv, "field 'bindPhoneTv'");
    target.bindPhoneBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bind_phone_btn, "field 'bindPhoneBtn'"), R.id.bind_phone_btn, "field 'bindPhoneBtn'");
    target.postMomentTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.post_moment_tv, "field 'postMomentTv'"), R.id.post_moment_tv, "field 'postMomentTv'");
    target.postMomentBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.post_moment_btn, "field 'postMomentBtn'"), R.id.post_moment_btn, "field 'postMomentBtn'");
  }

  @Override
  public void unbind(T target) {
    target.bindPhoneTv = null;
    target.bindPhoneBtn = null;
    target.postMomentTv = null;
    target.postMomentBtn = null;
  }
}
