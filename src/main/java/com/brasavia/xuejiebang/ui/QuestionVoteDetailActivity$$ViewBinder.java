/*
 * Connects four view fields of QuestionVoteDetailActivity to views in its layout. bind looks up
 * each required id in the source and casts it to the field's type, and unbind sets the same four
 * fields back to null. The fields hold views only between these two calls.
 */
package com.brasavia.xuejiebang.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.TitleBar;

// Generated code from Butter Knife. Do not modify!
public class QuestionVoteDetailActivity$$ViewBinder<T extends com.brasavia.xuejiebang.ui.QuestionVoteDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView throw, with the quoted field description in its message; a
   * view of another type fails in castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.listView = (AutoListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview,"field 'listview'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout,"field 'swipeLayout'");
    target.titleBar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'"), R.id.titlebar,"field 'titlebar'");
    target.commentView = (NewCommentInputView) finder.castView((View) finder.findRequiredView(source, R.id.comment_view, "field 'commentView'"), R.id.comment_view,"field 'commentView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeLayout = null;
    target.titleBar = null;
    target.commentView = null;
  }
}
