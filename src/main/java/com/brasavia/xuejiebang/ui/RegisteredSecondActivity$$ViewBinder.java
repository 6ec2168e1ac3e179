package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class RegisteredSecondActivity$$ViewBinder<T extends RegisteredSecondActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void a(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.a(source, R.id.boy_iv, "field 'boyIv'");
    target.boyIv = finder.a(view, R.id.boy_iv, "field 'boyIv'");
    view = finder.a(source, R.id.tv_boy, "field 'tvBoy'");
    target.tvBoy = finder.a(view, R.id.tv_boy, "field 'tvBoy'");
    view = finder.a(source, R.id.senior_iv, "field 'seniorIv'");
    target.seniorIv = finder.a(view, R.id.senior_iv, "field 'seniorIv'");
    view = finder.a(source, R.id.tv_senior, "field 'tvSenior'");
    target.tvSenior = finder.a(view, R.id.tv_senior, "field 'tvSenior'");
    view = finder.a(source, R.id.name_et, "field 'nameEt'");
    target.nameEt = finder.a(view, R.id.name_et, "field 'nameEt'");
    view = finder.a(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.a(view, R.id.password_et, "field 'passwordEt'");
    view = finder.a(source, R.id.grade_tv, "field 'gradeTv'");
    target.gradeTv = finder.a(view, R.id.grade_tv, "field 'gradeTv'");
    view = finder.a(source, R.id.grade_group, "field 'gradeGroup'");
    target.gradeGroup = finder.a(view, R.id.grade_group, "field 'gradeGroup'");
    view = finder.a(source, R.id.school_tv, "field 'schoolTv'");
    target.schoolTv = finder.a(view, R.id.school_tv, "field 'schoolTv'");
    view = finder.a(source, R.id.school_group, "field 'schoolGroup'");
    target.schoolGroup = finder.a(view, R.id.school_group, "field 'schoolGroup'");
    view = finder.a(source, R.id.professionals_tv, "field 'professionalsTv'");
    target.professionalsTv = finder.a(view, R.id.professionals_tv, "field 'professionalsTv'");
    view = finder.a(source, R.id.professionals_group, "field 'professionalsGroup'");
    target.professionalsGroup = finder.a(view, R.id.professionals_group, "field 'professionalsGroup'");
    view = finder.a(source, R.id.finish_btn, "field 'finishBtn'");
    target.finishBtn = finder.a(view, R.id.finish_btn, "field 'finishBtn'");
    view = finder.a(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.a(view, R.id.title_bar, "field 'titleBar'");
    view = finder.a(source, R.id.name_pass_view, "field 'namePassView'");
    target.namePassView = finder.a(view, R.id.name_pass_view, "field 'namePassView'");
  }

  @Override public void a(T target) {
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
