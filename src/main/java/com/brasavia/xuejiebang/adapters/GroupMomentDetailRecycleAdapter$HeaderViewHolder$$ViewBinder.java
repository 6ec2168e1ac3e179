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
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.a(source, R.id.user_info_view, "field 'userInfoView'");
    target.userInfoView = (UserInfoView) finder.a(view, R.id.user_info_view, "field 'userInfoView'");
    view = finder.a(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = (TextView) finder.a(view, R.id.content_tv, "field 'contentTv'");
    view = finder.a(source, R.id.images_view, "field 'imagesView'");
    target.imagesView = (LinearLayout) finder.a(view, R.id.images_view, "field 'imagesView'");
    view = finder.a(source, R.id.group_article_view, "field 'groupArticleView'");
    target.groupArticleView = (ShareMomentOrArticleView) finder.a(view, R.id.group_article_view, "field 'groupArticleView'");
    view = finder.a(source, R.id.show_voter_view, "field 'showVoterView'");
    target.showVoterView = (DisplayVoterView) finder.a(view, R.id.show_voter_view, "field 'showVoterView'");
    view = finder.a(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = (TextView) finder.a(view, R.id.time_tv, "field 'timeTv'");
    view = finder.a(source, R.id.group_name_tv, "field 'groupNameTv'");
    target.groupNameTv = (TextView) finder.a(view, R.id.group_name_tv, "field 'groupNameTv'");
    view = finder.a(source, R.id.layout_item, "field 'layoutItem'");
    target.layoutItem = (LinearLayout) finder.a(view, R.id.layout_item, "field 'layoutItem'");
  }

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
