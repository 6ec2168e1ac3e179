/*
 * Attaches the registration screen's views to the activity's fields and detaches them again. bind
 * looks up each view by its resource id through the supplied Finder, casts it to the field's
 * declared type and assigns it, one pair of calls per field. unbind sets the same fifteen fields
 * back to null. Each lookup carries a description naming its field, so a missing or wrongly typed
 * view in the layout is reported against that field. bind has to run after the layout is set,
 * since every lookup is required.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class RegisteredSecondActivity$$ViewBinder<T extends RegisteredSecondActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A single View variable is reused for every lookup. Each field is first found as a plain View,
   * then cast to the field's type, with the same id and description passed both times for error
   * messages.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.boy_iv, "field 'boyIv'");
    target.boyIv = finder.castView(view, R.id.boy_iv, "field 'boyIv'");
    view = finder.findRequiredView(source, R.id.tv_boy, "field 'tvBoy'");
    target.tvBoy = finder.castView(view, R.id.tv_boy, "field 'tvBoy'");
    view = finder.findRequiredView(source, R.id.senior_iv, "field 'seniorIv'");
    target.seniorIv = finder.castView(view, R.id.senior_iv, "field 'seniorIv'");
    view = finder.findRequiredView(source, R.id.tv_senior, "field 'tvSenior'");
    target.tvSenior = finder.castView(view, R.id.tv_senior, "field 'tvSenior'");
    view = finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.name_et, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.grade_tv, "field 'gradeTv'");
    target.gradeTv = finder.castView(view, R.id.grade_tv, "field 'gradeTv'");
    view = finder.findRequiredView(source, R.id.grade_group, "field 'gradeGroup'");
    target.gradeGroup = finder.castView(view, R.id.grade_group, "field 'gradeGroup'");
    view = finder.findRequiredView(source, R.id.school_tv, "field 'schoolTv'");
    target.schoolTv = finder.castView(view, R.id.school_tv, "field 'schoolTv'");
    view = finder.findRequiredView(source, R.id.school_group, "field 'schoolGroup'");
    target.schoolGroup = finder.castView(view, R.id.school_group, "field 'schoolGroup'");
    view = finder.findRequiredView(source, R.id.professionals_tv, "field 'professionalsTv'");
    target.professionalsTv = finder.castView(view, R.id.professionals_tv, "field 'professionalsTv'");
    view = finder.findRequiredView(source, R.id.professionals_group, "field 'professionalsGroup'");
    target.professionalsGroup = finder.castView(view, R.id.professionals_group, "field 'professionalsGroup'");
    view = finder.findRequiredView(source, R.id.finish_btn, "field 'finishBtn'");
    target.finishBtn = finder.castView(view, R.id.finish_btn, "field 'finishBtn'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.name_pass_view, "field 'namePassView'");
    target.namePassView = finder.castView(view, R.id.name_pass_view, "field 'namePassView'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds the views once unbound.
   * Reading any of these fields afterwards yields null.
   */
  @Override public void unbind(T target) {
    target.boyIv = null;
    target.tvBoy = null;
    target.seniorIv = null;
    target.tvSenior = null;
    target.nameEt = null;
    target.passwordEt = null;
    target.gradeTv = null;
    target.gradeGroup = null;
    target.schoolTv = null;
    target.schoolGroup = null;
    target.professionalsTv = null;
    target.professionalsGroup = null;
    target.finishBtn = null;
    target.titleBar = null;
    target.namePassView = null;
  }
}
