/*
 * Binds each view field of an answer-list item holder to the view with the matching id in the item
 * layout, and later clears those fields. In bind, findRequiredView looks up each id in the source
 * and fails with the quoted field description if the view is absent. castView then converts the
 * found view to the field's declared type. unbind sets the same eleven fields back to null, so it
 * must come after bind and undoes every assignment bind made.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.VoiceAnswerView;

public class UserAnswerRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends UserAnswerRecyclerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    
    // topGreenLine is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    target.topGreenLine = (View) finder.findRequiredView(source, R.id.top_green_line, "field 'topGreenLine'");
    // This lookup-then-cast pattern repeats for every typed field; the field description passed
    // twice names the field in whichever step fails.
    target.dayTv = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.day_tv, "field 'dayTv'"),
                R.id.day_tv, "field 'dayTv'");
    target.monthTv = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.month_tv, "field 'monthTv'"),
                R.id.month_tv, "field 'monthTv'");
    target.questionNameTv = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.question_name_tv, "field 'questionNameTv'"),
                R.id.question_name_tv, "field 'questionNameTv'");
    target.questionContentTv = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.question_content_tv, "field 'questionContentTv'"),
                R.id.question_content_tv, "field 'questionContentTv'");
    target.commentIcon = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.comment_icon, "field 'commentIcon'"),
                R.id.comment_icon, "field 'commentIcon'");
    target.commentTv = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'"),
                R.id.comment_tv, "field 'commentTv'");
    target.commentLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'"),
                R.id.comment_layout, "field 'commentLayout'");
    target.agreeIcon = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.agree_icon, "field 'agreeIcon'"),
                R.id.agree_icon, "field 'agreeIcon'");
    target.agreeCount = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.agree_count, "field 'agreeCount'"),
                R.id.agree_count, "field 'agreeCount'");
    // The layout must contain a VoiceAnswerView under this id, or the cast step fails for
    // 'voiceAnswerView'.
    target.voiceAnswerView = (VoiceAnswerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.voice_answer_view, "field 'voiceAnswerView'"),
                R.id.voice_answer_view, "field 'voiceAnswerView'");
  }

  /**
   * Nulls every field bind assigned, so the holder stops referencing the item's views; any field
   * read after this returns null.
   */
  @Override public void unbind(T target) {
    target.topGreenLine = null;
    target.dayTv = null;
    target.monthTv = null;
    target.questionNameTv = null;
    target.questionContentTv = null;
    target.commentIcon = null;
    target.commentTv = null;
    target.commentLayout = null;
    target.agreeIcon = null;
    target.agreeCount = null;
    target.voiceAnswerView = null;
  }
}
