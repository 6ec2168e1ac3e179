/*
 * Wires the views of one question row into the fields of
 * UserQuestionRecyclerAdapter.QuestionItemViewHolder and releases them. bind finds each of seven
 * ids in source through the ButterKnife finder and stores it in the matching field. unbind nulls
 * the same seven fields, so both lists must change together.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class UserQuestionRecyclerAdapter$QuestionItemViewHolder$$ViewBinder<T extends UserQuestionRecyclerAdapter.QuestionItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes findRequiredView or castView fail, with the
   * quoted field name in the message; topGreenLine is a plain View and skips the cast.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.top_green_line, "field 'topGreenLine'");
    target.topGreenLine = (View) view;
    view = (View) finder.findRequiredView(source, R.id.day_tv, "field 'dayTv'");
    target.dayTv = (TextView) finder.castView(view, R.id.day_tv, "field 'dayTv'");
    view = (View) finder.findRequiredView(source, R.id.month_tv, "field 'monthTv'");
    target.monthTv = (TextView) finder.castView(view, R.id.month_tv, "field 'monthTv'");
    view = (View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = (TextView) finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = (View) finder.findRequiredView(source, R.id.view_count_tv, "field 'viewCountTv'");
    target.viewCountTv = (TextView) finder.castView(view, R.id.view_count_tv, "field 'viewCountTv'");
    view = (View) finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentLayout = (LinearLayout) finder.castView(view, R.id.comment_layout, "field 'commentLayout'");
    view = (View) finder.findRequiredView(source, R.id.answer_count_tv, "field 'answerCountTv'");
    target.answerCountTv = (TextView) finder.castView(view, R.id.answer_count_tv, "field 'answerCountTv'");
  }

  /**
   * Drops the holder's references to the row's views; the fields stay null until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.topGreenLine = null;
    target.dayTv = null;
    target.monthTv = null;
    target.contentTv = null;
    target.viewCountTv = null;
    target.commentLayout = null;
    target.answerCountTv = null;
  }
}
