/*
 * Connects a comment row's views to the comment holder: bind looks up four views by resource id in
 * source and casts each one to its field's type, and unbind clears the same four fields.
 * findRequiredView and castView get a description of the field, so a missing or wrongly typed view
 * is reported by field name.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.UserInfoView;

public class GroupMomentDetailRecycleAdapter$CommentViewHolder$$ViewBinder<T extends com.brasavia.xuejiebang.adapters.GroupMomentDetailRecycleAdapter.CommentViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
    target.userInfoView = (UserInfoView) finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
    target.commentTv = (TextView) finder.castView(view, R.id.comment_tv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = (TextView) finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.comment_view, "field 'commentView'");
    target.commentView = (LinearLayout) finder.castView(view, R.id.comment_view, "field 'commentView'");
  }

  /**
   * Sets every field that bind filled back to null, so the holder keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.userInfoView = null;
    target.commentTv = null;
    target.timeTv = null;
    target.commentView = null;
  }
}
