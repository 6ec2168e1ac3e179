/*
 * Binds the five child views of a QuestionVotePreView by id after inflation and nulls them on
 * unbind. The names in the error messages (tvOptions, numTv) differ from the Java fields they fill
 * (optionsText, numText), so an error for a missing tv_options reports 'tvOptions'.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class QuestionVotePreView$$ViewBinder<T extends com.brasavia.xuejiebang.widgets.QuestionVotePreView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_options, "field 'tvOptions'");
    target.optionsText = (TextView) finder.castView(view, R.id.tv_options, "field 'tvOptions'");
    view = (View) finder.findRequiredView(source, R.id.options_group, "field 'optionsGroup'");
    target.optionsGroup = (FrameLayout) finder.castView(view, R.id.options_group, "field 'optionsGroup'");
    // selectView and selectViewBefore are stored as plain Views with no cast, so any view type
    // under those ids is accepted.
    view = (View) finder.findRequiredView(source, R.id.select_view, "field 'selectView'");
    target.selectView = view;
    view = (View) finder.findRequiredView(source, R.id.select_view_before, "field 'selectViewBefore'");
    target.selectViewBefore = view;
    view = (View) finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
    target.numText = (TextView) finder.castView(view, R.id.num_tv, "field 'numTv'");
  }

  @Override
  public void unbind(final T target) {
    target.optionsText = null;
    target.optionsGroup = null;
    target.selectView = null;
    target.selectViewBefore = null;
    target.numText = null;
  }
}
