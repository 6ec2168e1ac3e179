/*
 * Connects one question row's views to a QuestionViewHolder and later lets them go. bind looks up
 * five required views by id in source, casts each one to its field's type and stores it on the
 * holder. unbind sets those same five fields back to null. The quoted text passed with each lookup
 * names the field, so an error about a missing view says which field it belongs to.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import com.brasavia.xuejiebang.R;

public class MyQuestionRecycleAdapter$QuestionViewHolder$$ViewBinder<T extends MyQuestionRecycleAdapter.QuestionViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_content_tv, "field 'questionContentTv'");
    target.questionContentTv = finder.castView(view, R.id.question_content_tv, "field 'questionContentTv'");
    view = finder.findRequiredView(source, R.id.look_count_tv, "field 'lookCountTv'");
    target.lookCountTv = finder.castView(view, R.id.look_count_tv, "field 'lookCountTv'");
    view = finder.findRequiredView(source, R.id.answer_count_tv, "field 'answerCountTv'");
    target.answerCountTv = finder.castView(view, R.id.answer_count_tv, "field 'answerCountTv'");
    view = finder.findRequiredView(source, R.id.content_item, "field 'contentItem'");
    target.contentItem = finder.castView(view, R.id.content_item, "field 'contentItem'");
    view = finder.findRequiredView(source, R.id.now_anonymous_tv, "field 'nowAnonymousTv'");
    target.nowAnonymousTv = finder.castView(view, R.id.now_anonymous_tv, "field 'nowAnonymousTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind filled, so the holder holds no views after it is unbound; a
    // field added to bind must also be cleared here.
    target.questionContentTv = null;
    target.lookCountTv = null;
    target.answerCountTv = null;
    target.contentItem = null;
    target.nowAnonymousTv = null;
  }
}
