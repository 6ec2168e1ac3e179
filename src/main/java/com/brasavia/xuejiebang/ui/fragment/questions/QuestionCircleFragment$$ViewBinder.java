/*
 * Binds the question-circle fragment's view fields to views found by resource id in a given
 * source, and clears them again. bind looks up each id with findRequiredView, then casts the
 * result to the field's declared type with castView. The quoted field name is handed along so the
 * finder can name the field in its error. unbind sets each of the eighteen fields bind fills back
 * to null, so both methods must list the same fields.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.QuestionSearchView;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;

/**
 * Generic on T so one binder serves QuestionCircleFragment and any subclass; it assigns the fields
 * directly, so they cannot be private in the fragment.
 */
public class QuestionCircleFragment$$ViewBinder<T extends QuestionCircleFragment>
        implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup. ButterKnife's findRequiredView throws when the id
    // is absent from the source, so a layout lacking any of these ids fails here at bind time
    // rather than later with a null field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.question_search_view, "field 'questionSearchView'");
    target.questionSearchView = (QuestionSearchView) finder.castView(view, R.id.question_search_view, "field 'questionSearchView'");
    view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = (View) finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ScrollableViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = (View) finder.findRequiredView(source, R.id.loading_bar, "field 'loadingBar'");
    target.loadingBar = (ProgressBar) finder.castView(view, R.id.loading_bar, "field 'loadingBar'");
    view = (View) finder.findRequiredView(source, R.id.question_container_layout, "field 'questionContainerLayout'");
    target.questionContainerLayout = (CoordinatorLayout) finder.castView(view, R.id.question_container_layout, "field 'questionContainerLayout'");
    view = (View) finder.findRequiredView(source, R.id.topic_recycler_view, "field 'topicRecyclerView'");
    target.topicRecyclerView = (LoadMoreRecyclerView) finder.castView(view, R.id.topic_recycler_view, "field 'topicRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.new_sister_title, "field 'newSisterTitle'");
    target.newSisterTitle = (TextView) finder.castView(view, R.id.new_sister_title, "field 'newSisterTitle'");
    view = (View) finder.findRequiredView(source, R.id.img0, "field 'img0'");
    target.img0 = (RoundImageView) finder.castView(view, R.id.img0, "field 'img0'");
    view = (View) finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = (RoundImageView) finder.castView(view, R.id.img1, "field 'img1'");
    view = (View) finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = (RoundImageView) finder.castView(view, R.id.img2, "field 'img2'");
    // The layout id item_group fills the field itemNewSister; the id and field names differ, so a
    // rename must keep both the id and the quoted field name in step.
    view = (View) finder.findRequiredView(source, R.id.item_group, "field 'itemNewSister'");
    target.itemNewSister = (PercentRelativeLayout) finder.castView(view, R.id.item_group, "field 'itemNewSister'");
    view = (View) finder.findRequiredView(source, R.id.header_view, "field 'headerView'");
    target.headerView = (LinearLayout) finder.castView(view, R.id.header_view, "field 'headerView'");
    // statusView is declared as a plain View, so the found view is assigned without a castView
    // step.
    view = (View) finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.statusView = view;
    view = (View) finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'fab'");
    view = (View) finder.findRequiredView(source, R.id.chat_title_tv, "field 'chatTitleTv'");
    target.chatTitleTv = (TextView) finder.castView(view, R.id.chat_title_tv, "field 'chatTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.number_people_tv, "field 'numberPeopleTv'");
    target.numberPeopleTv = (TextView) finder.castView(view, R.id.number_people_tv, "field 'numberPeopleTv'");
    view = (View) finder.findRequiredView(source, R.id.chat_room_view, "field 'chatRoomView'");
    target.chatRoomView = (RelativeLayout) finder.castView(view, R.id.chat_room_view, "field 'chatRoomView'");
  }

  @Override
  public void unbind(T target) {
    target.questionSearchView = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewpager = null;
    target.loadingBar = null;
    target.questionContainerLayout = null;
    target.topicRecyclerView = null;
    target.newSisterTitle = null;
    target.img0 = null;
    target.img1 = null;
    target.img2 = null;
    target.itemNewSister = null;
    target.headerView = null;
    target.statusView = null;
    target.fab = null;
    target.chatTitleTv = null;
    target.numberPeopleTv = null;
    target.chatRoomView = null;
  }
}
