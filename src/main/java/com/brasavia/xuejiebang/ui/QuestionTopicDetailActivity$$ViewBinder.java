/*
 * Connects ten views in the activity's layout to the matching fields of a
 * QuestionTopicDetailActivity, and later clears them. bind looks up each id in the given source,
 * casts the view to the field's type and assigns it. unbind sets the same ten fields back to null.
 * The two methods cover an identical set of fields, so a field added to one must also be added to
 * the other.
 */
package com.brasavia.xuejiebang.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

public class QuestionTopicDetailActivity$$ViewBinder<T extends com.brasavia.xuejiebang.ui.QuestionTopicDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a missing id makes ButterKnife raise an error rather
   * than leave a null field. The quoted field name is only used in that error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
    target.questionCountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.question_count_tv, "field 'questionCountTv'"), R.id.question_count_tv, "field 'questionCountTv'");
    target.followCountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.follow_count_tv, "field 'followCountTv'"), R.id.follow_count_tv, "field 'followCountTv'");
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.collapsingToolbar = (CollapsingToolbarLayout) finder.castView((View) finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'"), R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.appBar = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.app_bar, "field 'appBar'"), R.id.app_bar, "field 'appBar'");
    target.recyclerView = (LoadMoreRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout, "field 'swipeLayout'");
    target.focusBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.focus_btn, "field 'focusBtn'"), R.id.focus_btn, "field 'focusBtn'");
    target.coverIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'"), R.id.cover_iv, "field 'coverIv'");
  }

  /**
   * Drops the references to the views so the activity no longer holds them once it is unbound. The
   * order of the assignments does not matter.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.questionCountTv = null;
    target.followCountTv = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appBar = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.focusBtn = null;
    target.coverIv = null;
  }
}
