/*
 * Binds the four option rows of the answer sheet to option0 through option3 and nulls them on
 * unbind. AnswerOptionBottomSheetFragment builds its click array in this same order, so the
 * position it reports depends on option_0 to option_3 being bound to these fields.
 */
package com.brasavia.xuejiebang.ui.fragment.common;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class AnswerOptionBottomSheetFragment$$ViewBinder<T extends AnswerOptionBottomSheetFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.option_0, "field 'option0'");
    target.option0 = finder.castView(view, R.id.option_0, "field 'option0'");
    view = finder.findRequiredView(source, R.id.option_1, "field 'option1'");
    target.option1 = finder.castView(view, R.id.option_1, "field 'option1'");
    view = finder.findRequiredView(source, R.id.option_2, "field 'option2'");
    target.option2 = finder.castView(view, R.id.option_2, "field 'option2'");
    view = finder.findRequiredView(source, R.id.option_3, "field 'option3'");
    target.option3 = finder.castView(view, R.id.option_3, "field 'option3'");
  }

  @Override
  public void unbind(T target) {
    target.option0 = null;
    target.option1 = null;
    target.option2 = null;
    target.option3 = null;
  }
}
