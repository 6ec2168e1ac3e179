/*
 * Connects each of a comment row's four fields to the view with the matching id in the inflated
 * row, using ButterKnife's ViewBinder contract. bind looks up each required view in source and
 * casts it to the field's type; unbind nulls the same four fields so the holder stops referencing
 * the views.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.UserInfoView;

public class AnswerDetailRecycleAdapter$CommentViewHolder$$ViewBinder<T extends AnswerDetailRecycleAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id, so a
    // renamed id surfaces when the holder is created rather than as a later null field.
    view = finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
    target.userInfoView = finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
    target.commentTv = finder.castView(view, R.id.comment_tv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.comment_view, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.comment_view, "field 'commentView'");
  }

  @Override
  public void unbind(T target) {
    target.userInfoView = null;
    target.commentTv = null;
    target.timeTv = null;
    target.commentView = null;
  }
}
