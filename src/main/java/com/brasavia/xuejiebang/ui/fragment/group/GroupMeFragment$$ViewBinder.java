/*
 * Finds the nine views a GroupMeFragment needs in its inflated layout, assigns them to its fields,
 * and clears all nine on unbind. Each lookup uses findRequiredView, so a missing id fails the bind
 * at once. castView converts the found view to the field's type, and only myGroupDivider is stored
 * as a plain View without a cast.
 */
package com.brasavia.xuejiebang.ui.fragment.group;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.OnlyVerticalSwipeRefreshLayout;

// Generated code from Butter Knife. Do not modify!
public class GroupMeFragment$$ViewBinder<T extends GroupMeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings serve only to name the field in the failure message for a missing or
   * mistyped view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_my_group_tv, "field 'moreMyGroupTv'");
    target.moreMyGroupTv = finder.castView(view, R.id.more_my_group_tv, "field 'moreMyGroupTv'");
    view = finder.findRequiredView(source, R.id.my_group_recycler_view, "field 'myGroupRecyclerView'");
    target.myGroupRecyclerView = finder.castView(view, R.id.my_group_recycler_view, "field 'myGroupRecyclerView'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    // The AppBarLayout is found under the id smooth_app_bar_layout but is stored in the appbar
    // field.
    view = finder.findRequiredView(source, R.id.smooth_app_bar_layout, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.smooth_app_bar_layout, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.view_pager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.question_container_layout, "field 'questionContainerLayout'");
    target.questionContainerLayout = finder.castView(view, R.id.question_container_layout, "field 'questionContainerLayout'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.my_group_divider, "field 'myGroupDivider'");
    // The divider field is declared as View, so no cast is needed.
    target.myGroupDivider = view;
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
  }

  /**
   * Nulling every field drops the references to the destroyed view hierarchy, and the next bind
   * fills them in again.
   */
  @Override public void unbind(T target) {
    target.moreMyGroupTv = null;
    target.myGroupRecyclerView = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewpager = null;
    target.questionContainerLayout = null;
    target.swipeLayout = null;
    target.myGroupDivider = null;
    target.fab = null;
  }
}
