/*
 * Connects the moment header's eight views to the header holder by resource id, and clears them
 * again on unbind. Each field is looked up with findRequiredView and cast with castView, and the
 * description string names the field in any failure report. bind and unbind touch the same eight
 * fields, so a field added to one must be added to the other.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.DisplayVoterView;
import com.brasavia.xuejiebang.widgets.ShareMomentOrArticleView;
import com.brasavia.xuejiebang.widgets.UserInfoView;

public class GroupMomentDetailRecycleAdapter$HeaderViewHolder$$ViewBinder<T extends com.brasavia.xuejiebang.adapters.GroupMomentDetailRecycleAdapter.HeaderViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view and assigns it to target in turn, reusing view as a scratch variable
   * between lookups.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
    target.userInfoView = (UserInfoView) finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = (TextView) finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.images_view, "field 'imagesView'");
    target.imagesView = (LinearLayout) finder.castView(view, R.id.images_view, "field 'imagesView'");
    view = finder.findRequiredView(source, R.id.group_article_view, "field 'groupArticleView'");
    target.groupArticleView = (ShareMomentOrArticleView) finder.castView(view, R.id.group_article_view, "field 'groupArticleView'");
    view = finder.findRequiredView(source, R.id.show_voter_view, "field 'showVoterView'");
    target.showVoterView = (DisplayVoterView) finder.castView(view, R.id.show_voter_view, "field 'showVoterView'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = (TextView) finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.group_name_tv, "field 'groupNameTv'");
    target.groupNameTv = (TextView) finder.castView(view, R.id.group_name_tv, "field 'groupNameTv'");
    // layoutItem is the container into which the header holder later inserts, or from which it
    // removes, its empty-comments view.
    view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
    target.layoutItem = (LinearLayout) finder.castView(view, R.id.layout_item, "field 'layoutItem'");
  }

  /**
   * Nulls exactly the fields set by bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.userInfoView = null;
    target.contentTv = null;
    target.imagesView = null;
    target.groupArticleView = null;
    target.showVoterView = null;
    target.timeTv = null;
    target.groupNameTv = null;
    target.layoutItem = null;
  }
}
