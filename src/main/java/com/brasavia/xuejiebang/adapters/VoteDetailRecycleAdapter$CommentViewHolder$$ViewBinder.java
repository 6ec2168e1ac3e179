/*
 * Connects a comment row's views to a VoteDetailRecycleAdapter.CommentViewHolder through
 * ButterKnife: bind fills the holder's five view fields from the row, and unbind clears the same
 * five.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class VoteDetailRecycleAdapter$CommentViewHolder$$ViewBinder<T extends VoteDetailRecycleAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and cast to the field's declared type. findRequiredView throws
   * if the row lacks the id, and the quoted field name appears in that error.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
    target.userInfoView = finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
    target.commentTv = finder.castView(view, R.id.comment_tv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.comment_view, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.comment_view, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.option_on_tv, "field 'optionOnTv'");
    target.optionOnTv = finder.castView(view, R.id.option_on_tv, "field 'optionOnTv'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views; they stay null until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.userInfoView = null;
    target.commentTv = null;
    target.timeTv = null;
    target.commentView = null;
    target.optionOnTv = null;
  }
}
