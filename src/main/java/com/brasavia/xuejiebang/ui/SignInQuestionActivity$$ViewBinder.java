/*
 * Connects the sign-in question screen's layout to SignInQuestionActivity. bind finds each
 * required view by id in the given source, casts it, and stores it in the activity field of the
 * same name. unbind clears those fields again after the views are released.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

/**
 * Because it is generic over subclasses of SignInQuestionActivity, the same binder also fills the
 * inherited fields of any subclass.
 */
public class SignInQuestionActivity$$ViewBinder<T extends SignInQuestionActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Any id absent from the inflated layout makes findRequiredView fail, naming the quoted field.
   * So this must run after setContentView, which is why the activity calls ButterKnife.bind after
   * it. rel_view and sign_in_fragment_message_view are bound here even though the activity's own
   * logic only refers to the message view by id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.q_img, "field 'qImg'"), R.id.q_img, "field 'qImg'");
    target.qImg = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.question_tv, "field 'questionTv'"), R.id.question_tv, "field 'questionTv'");
    target.questionTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.change_question_tv, "field 'changeQuestionTv'"), R.id.change_question_tv, "field 'changeQuestionTv'");
    target.changeQuestionTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.answer_et, "field 'answerEt'"), R.id.answer_et, "field 'answerEt'");
    target.answerEt = (EditText) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.canel_tv, "field 'canelTv'"), R.id.canel_tv, "field 'canelTv'");
    target.canelTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.post_tv, "field 'postTv'"), R.id.post_tv, "field 'postTv'");
    target.postTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.rel_view, "field 'relView'"), R.id.rel_view, "field 'relView'");
    target.relView = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.look_all_btn, "field 'lookAllBtn'"), R.id.look_all_btn, "field 'lookAllBtn'");
    target.lookAllBtn = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.gold_count_tv, "field 'goldCountTv'"), R.id.gold_count_tv, "field 'goldCountTv'");
    target.goldCountTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.sign_in_fragment_message_view, "field 'signInFragmentMessageView'"), R.id.sign_in_fragment_message_view, "field 'signInFragmentMessageView'");
    target.signInFragmentMessageView = (LinearLayout) view;
  }

  /**
   * Nulls every field assigned in bind, in the same order, and touches nothing else on the target.
   */
  @Override public void unbind(T target) {
    target.qImg = null;
    target.questionTv = null;
    target.changeQuestionTv = null;
    target.answerEt = null;
    target.canelTv = null;
    target.postTv = null;
    target.relView = null;
    target.lookAllBtn = null;
    target.goldCountTv = null;
    target.progressBar = null;
    target.signInFragmentMessageView = null;
  }
}
