/*
 * Binds the twelve view fields of NewQuestionDetailActivity to views in the inflated layout, and
 * clears them again. bind looks up each view by its resource id and casts it to the field's
 * declared type. unbind sets the same twelve fields back to null.
 */
package com.brasavia.xuejiebang.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

/**
 * Binder for NewQuestionDetailActivity and its subclasses. Every field it touches must stay
 * non-private so this class, in the same package, can assign it.
 */
public class NewQuestionDetailActivity$$ViewBinder<T extends NewQuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the field, quoted in its last argument,
   * when the id is absent from source. castView does the same when the view is not of the expected
   * type. Binding therefore stops at the first layout mismatch, and the fields after it are left
   * unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.titleBar = (com.brasavia.xuejiebang.widgets.TitleBar) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.focus_question_iv, "field 'focusQuestionIv'"), R.id.focus_question_iv, "field 'focusQuestionIv'");
    target.focusQuestionIv = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.focus_question_tv, "field 'focusQuestionTv'"), R.id.focus_question_tv, "field 'focusQuestionTv'");
    target.focusQuestionTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.focus_question_container, "field 'focusQuestionContainer'"), R.id.focus_question_container, "field 'focusQuestionContainer'");
    target.focusQuestionContainer = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.share_question_container, "field 'shareQuestionContainer'"), R.id.share_question_container, "field 'shareQuestionContainer'");
    target.shareQuestionContainer = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.answer_question_container, "field 'answerQuestionContainer'"), R.id.answer_question_container, "field 'answerQuestionContainer'");
    target.answerQuestionContainer = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'"), R.id.bottom_bar, "field 'bottomBar'");
    target.bottomBar = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.reply_iv, "field 'replyIv'"), R.id.reply_iv, "field 'replyIv'");
    target.replyIv = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.reply_tv, "field 'replyTv'"), R.id.reply_tv, "field 'replyTv'");
    target.replyTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.reply_container, "field 'replyContainer'"), R.id.reply_container, "field 'replyContainer'");
    target.replyContainer = (LinearLayout) view;
  }

  /**
   * Mirrors bind field for field. Any field added to bind must also be nulled here so the activity
   * does not keep views after unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeLayout = null;
    target.titleBar = null;
    target.focusQuestionIv = null;
    target.focusQuestionTv = null;
    target.focusQuestionContainer = null;
    target.shareQuestionContainer = null;
    target.answerQuestionContainer = null;
    target.bottomBar = null;
    target.replyIv = null;
    target.replyTv = null;
    target.replyContainer = null;
  }
}
