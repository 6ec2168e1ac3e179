/*
 * Binds seven views of an UpdateUserInfoActivity layout to its fields, with one method to bind and
 * another to release. bind looks up each view by its resource id and casts it to the field's type.
 * unbind clears the same seven fields. The description string given with each lookup names the
 * field it fills. findRequiredView treats every one of these views as required.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

// Generated code from Butter Knife. Do not modify!
public class UpdateUserInfoActivity$$ViewBinder<T extends UpdateUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Works through each field with one shared view variable: find the view by id in source, then
   * cast it and assign it. Any id missing from the inflated layout fails here, before the
   * activity's initViews can use a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_et0, "field 'inputEt0'");
    target.inputEt0 = finder.castView(view, R.id.input_et0, "field 'inputEt0'");
    view = finder.findRequiredView(source, R.id.input_layout_0, "field 'inputLayout0'");
    target.inputLayout0 = finder.castView(view, R.id.input_layout_0, "field 'inputLayout0'");
    view = finder.findRequiredView(source, R.id.input_et1, "field 'inputEt1'");
    target.inputEt1 = finder.castView(view, R.id.input_et1, "field 'inputEt1'");
    view = finder.findRequiredView(source, R.id.input_layout_1, "field 'inputLayout1'");
    target.inputLayout1 = finder.castView(view, R.id.input_layout_1, "field 'inputLayout1'");
    view = finder.findRequiredView(source, R.id.finish_btn, "field 'finishBtn'");
    target.finishBtn = finder.castView(view, R.id.finish_btn, "field 'finishBtn'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.wheel_view, "field 'wheelView'");
    target.wheelView = finder.castView(view, R.id.wheel_view, "field 'wheelView'");
  }

  /**
   * Clears the same seven fields that bind set, so the activity stops holding views from the
   * layout once it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.inputEt0 = null;
    target.inputLayout0 = null;
    target.inputEt1 = null;
    target.inputLayout1 = null;
    target.finishBtn = null;
    target.titleBar = null;
    target.wheelView = null;
  }
}
