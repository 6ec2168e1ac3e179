/*
 * Fills SignInDialogFragment's two reward labels, two check-in buttons and background image from
 * its layout, and nulls those fields again on unbind.
 */
package com.brasavia.xuejiebang.ui.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class SignInDialogFragment$$ViewBinder<T extends SignInDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails with an error naming the field when the id is missing, and castView
    // checks the type, so all five ids must be present with these view types.
    view = finder.findRequiredView(source, R.id.normal_count_tv, "field 'normalCountTv'");
    target.normalCountTv = (TextView) finder.castView(view, R.id.normal_count_tv, "field 'normalCountTv'");
    view = finder.findRequiredView(source, R.id.answer_count_tv, "field 'answerCountTv'");
    target.answerCountTv = (TextView) finder.castView(view, R.id.answer_count_tv, "field 'answerCountTv'");
    view = finder.findRequiredView(source, R.id.normal_check_in, "field 'normalCheckIn'");
    target.normalCheckIn = (TextView) finder.castView(view, R.id.normal_check_in, "field 'normalCheckIn'");
    view = finder.findRequiredView(source, R.id.answer_check_in, "field 'answerCheckIn'");
    target.answerCheckIn = (TextView) finder.castView(view, R.id.answer_check_in, "field 'answerCheckIn'");
    view = finder.findRequiredView(source, R.id.bg_view, "field 'bgView'");
    target.bgView = (ImageView) finder.castView(view, R.id.bg_view, "field 'bgView'");
  }

  @Override
  public void unbind(T target) {
    // Releases all five view references once ButterKnife.unbind runs from the dialog's
    // onDestroyView.
    target.normalCountTv = null;
    target.answerCountTv = null;
    target.normalCheckIn = null;
    target.answerCheckIn = null;
    target.bgView = null;
  }
}
