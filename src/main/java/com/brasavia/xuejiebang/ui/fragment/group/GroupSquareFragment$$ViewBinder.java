/*
 * Fills the group square fragment's view fields from the given source by resource id, and clears
 * them again on unbind. bind must run before the fragment reads any of these fields, and after
 * unbind every field is null. For each field, findRequiredView fails with the quoted description
 * when the id is not found, and castView turns the found View into the field's declared type.
 */
package com.brasavia.xuejiebang.ui.fragment.group;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class GroupSquareFragment$$ViewBinder<T extends GroupSquareFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup reuses the single local view variable. The order of the pairs does not matter,
   * because no assignment depends on another.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_group_recycler_view, "field 'newGroupRecyclerView'");
    target.newGroupRecyclerView = finder.castView(view, R.id.new_group_recycler_view, "field 'newGroupRecyclerView'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appBar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.question_container_layout, "field 'questionContainerLayout'");
    target.questionContainerLayout = finder.castView(view, R.id.question_container_layout, "field 'questionContainerLayout'");
    view = finder.findRequiredView(source, R.id.more_new_group_tv, "field 'moreNewGroupTv'");
    target.moreNewGroupTv = finder.castView(view, R.id.more_new_group_tv, "field 'moreNewGroupTv'");
    view = finder.findRequiredView(source, R.id.more_topic_tv, "field 'moreTopicTv'");
    target.moreTopicTv = finder.castView(view, R.id.more_topic_tv, "field 'moreTopicTv'");
    view = finder.findRequiredView(source, R.id.topic_recycler_view, "field 'topicRecyclerView'");
    target.topicRecyclerView = finder.castView(view, R.id.topic_recycler_view, "field 'topicRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.new_group_layout, "field 'newGroupLayout'");
    target.newGroupLayout = finder.castView(view, R.id.new_group_layout, "field 'newGroupLayout'");
    view = finder.findRequiredView(source, R.id.new_group_divider, "field 'newGroupDivider'");
    // The divider fields are declared as plain View, so the found view is stored directly without
    // castView.
    target.newGroupDivider = view;
    view = finder.findRequiredView(source, R.id.recommend_topic_layout, "field 'recommendTopicLayout'");
    target.recommendTopicLayout = finder.castView(view, R.id.recommend_topic_layout, "field 'recommendTopicLayout'");
    view = finder.findRequiredView(source, R.id.recommend_topic_divier, "field 'recommendTopicDivier'");
    target.recommendTopicDivider = view;
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
  }

  /**
   * Sets every field that bind filled back to null, so the target no longer holds views from a
   * layout that has been torn down.
   */
  @Override
  public void unbind(T target) {
    target.newGroupRecyclerView = null;
    target.tabLayout = null;
    target.appBar = null;
    target.viewPager = null;
    target.questionContainerLayout = null;
    target.moreNewGroupTv = null;
    target.moreTopicTv = null;
    target.topicRecyclerView = null;
    target.swipeLayout = null;
    target.newGroupLayout = null;
    target.newGroupDivider = null;
    target.recommendTopicLayout = null;
    target.recommendTopicDivider = null;
    target.fab = null;
  }
}
