/*
 * Wires the answer-detail header row's eighteen fields to the views with matching ids in the
 * header layout, following ButterKnife's ViewBinder contract. bind runs while the header holder is
 * being built, before its constructor attaches any listeners. For each id it looks up a required
 * view in source and casts it to the field's declared type. unbind clears exactly the fields bind
 * set, so the two lists must change together whenever a field is added to or removed from the
 * holder.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.ClickableImageView;
import com.brasavia.xuejiebang.widgets.UserInfoView;
import com.brasavia.xuejiebang.widgets.VoiceAnswerView;

public class AnswerDetailRecycleAdapter$HeaderViewHolder$$ViewBinder<T extends AnswerDetailRecycleAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a header layout missing any of these ids fails at bind time with
    // the quoted field name in the message instead of leaving a null field for the constructor's
    // listener setup.
    view = finder.findRequiredView(source, R.id.question_title, "field 'questionTitle'");
    target.questionTitle = finder.castView(view, R.id.question_title, "field 'questionTitle'");
    view = finder.findRequiredView(source, R.id.question_content_view, "field 'questionContentView'");
    target.questionContentView = finder.castView(view, R.id.question_content_view, "field 'questionContentView'");
    view = finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
    target.userInfoView = finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.answer_edit_btn, "field 'answerEditBtn'");
    target.answerEditBtn = finder.castView(view, R.id.answer_edit_btn, "field 'answerEditBtn'");
    view = finder.findRequiredView(source, R.id.answer_tv, "field 'answerTv'");
    target.answerTv = finder.castView(view, R.id.answer_tv, "field 'answerTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.answer_iv, "field 'answerIv'");
    target.answerIv = finder.castView(view, R.id.answer_iv, "field 'answerIv'");
    view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
    target.layoutItem = finder.castView(view, R.id.layout_item, "field 'layoutItem'");
    view = finder.findRequiredView(source, R.id.dislike_count_tv, "field 'dislikeCountTv'");
    target.dislikeCountTv = finder.castView(view, R.id.dislike_count_tv, "field 'dislikeCountTv'");
    // The divider field is declared as a plain View, so the found view is assigned directly with
    // no castView step; changing the field to a narrower type would need a cast added here.
    view = finder.findRequiredView(source, R.id.like_diver_view, "field 'likeDiverView'");
    target.likeDiverView = view;
    view = finder.findRequiredView(source, R.id.like_count_tv, "field 'likeCountTv'");
    target.likeCountTv = finder.castView(view, R.id.like_count_tv, "field 'likeCountTv'");
    view = finder.findRequiredView(source, R.id.dislike_img, "field 'dislikeImg'");
    target.dislikeImg = finder.castView(view, R.id.dislike_img, "field 'dislikeImg'");
    view = finder.findRequiredView(source, R.id.dislike_group, "field 'dislikeGroup'");
    target.dislikeGroup = finder.castView(view, R.id.dislike_group, "field 'dislikeGroup'");
    view = finder.findRequiredView(source, R.id.like_img, "field 'likeImg'");
    target.likeImg = finder.castView(view, R.id.like_img, "field 'likeImg'");
    view = finder.findRequiredView(source, R.id.like_group, "field 'likeGroup'");
    target.likeGroup = finder.castView(view, R.id.like_group, "field 'likeGroup'");
    view = finder.findRequiredView(source, R.id.sentence_tv, "field 'sentenceTv'");
    target.sentenceTv = finder.castView(view, R.id.sentence_tv, "field 'sentenceTv'");
    view = finder.findRequiredView(source, R.id.like_and_dislike_group, "field 'likeAndDislikeGroup'");
    target.likeAndDislikeGroup = finder.castView(view, R.id.like_and_dislike_group, "field 'likeAndDislikeGroup'");
    // The voice view is bound last, but the holder constructor's listener setup relies on every
    // field here being set, so order within bind does not matter as long as all complete before
    // the constructor body runs.
    view = finder.findRequiredView(source, R.id.voice_answers_view, "field 'voiceAnswersView'");
    target.voiceAnswersView = finder.castView(view, R.id.voice_answers_view, "field 'voiceAnswersView'");
  }

  /**
   * Clears every bound reference in the same set as bind, including the uncast divider, so a
   * released holder does not keep the header's view tree reachable.
   */
  @Override
  public void unbind(T target) {
    target.questionTitle = null;
    target.questionContentView = null;
    target.userInfoView = null;
    target.answerEditBtn = null;
    target.answerTv = null;
    target.timeTv = null;
    target.answerIv = null;
    target.layoutItem = null;
    target.dislikeCountTv = null;
    target.likeDiverView = null;
    target.likeCountTv = null;
    target.dislikeImg = null;
    target.dislikeGroup = null;
    target.likeImg = null;
    target.likeGroup = null;
    target.sentenceTv = null;
    target.likeAndDislikeGroup = null;
    target.voiceAnswersView = null;
  }
}
