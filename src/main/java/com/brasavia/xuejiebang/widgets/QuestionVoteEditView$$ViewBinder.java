/*
 * Binds the vote input field and the divider line of a QuestionVoteEditView by id, failing with
 * the quoted field name if either is absent. voteLine is kept as a plain View with no cast. Unbind
 * nulls both.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class QuestionVoteEditView$$ViewBinder<T extends com.brasavia.xuejiebang.widgets.QuestionVoteEditView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.vote_count, "field 'voteCount'");
    target.voteCount = (EditText) finder.castView(view, R.id.vote_count, "field 'voteCount'");
    view = (View) finder.findRequiredView(source, R.id.vote_line, "field 'voteLine'");
    target.voteLine = view;
  }

  @Override
  public void unbind(final T target) {
    target.voteCount = null;
    target.voteLine = null;
  }
}
