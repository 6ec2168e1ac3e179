/*
 * Connects the vote detail header's views to a VoteDetailRecycleAdapter.HeaderViewHolder through
 * ButterKnife: bind fills eleven view fields from the header layout, and unbind sets each one back
 * to null. The holder's constructor calls methods on these fields right after its super call, so
 * they must already be set by then.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class VoteDetailRecycleAdapter$HeaderViewHolder$$ViewBinder<T extends VoteDetailRecycleAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView throw, with the field named in the message. castView casts
   * to the field's type, so a layout view of another type also fails here.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
    target.userInfoView = finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.connet_tv, "field 'connetTv'");
    target.connetTv = finder.castView(view, R.id.connet_tv, "field 'connetTv'");
    view = finder.findRequiredView(source, R.id.content_img, "field 'contentImg'");
    target.contentImg = finder.castView(view, R.id.content_img, "field 'contentImg'");
    // The four quick_vote views fill voteView0 to voteView3, and the holder keeps them in that
    // order so that view i shows option i.
    view = finder.findRequiredView(source, R.id.quick_vote_view0, "field 'voteView0'");
    target.voteView0 = finder.castView(view, R.id.quick_vote_view0, "field 'voteView0'");
    view = finder.findRequiredView(source, R.id.quick_vote_view1, "field 'voteView1'");
    target.voteView1 = finder.castView(view, R.id.quick_vote_view1, "field 'voteView1'");
    view = finder.findRequiredView(source, R.id.quick_vote_view2, "field 'voteView2'");
    target.voteView2 = finder.castView(view, R.id.quick_vote_view2, "field 'voteView2'");
    view = finder.findRequiredView(source, R.id.quick_vote_view3, "field 'voteView3'");
    target.voteView3 = finder.castView(view, R.id.quick_vote_view3, "field 'voteView3'");
    view = finder.findRequiredView(source, R.id.options_group, "field 'optionsGroup'");
    target.optionsGroup = finder.castView(view, R.id.options_group, "field 'optionsGroup'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    // sort_container is bound as a TextView, and the holder attaches a click listener to it.
    view = finder.findRequiredView(source, R.id.sort_container, "field 'sortContainer'");
    target.sortContainer = finder.castView(view, R.id.sort_container, "field 'sortContainer'");
    view = finder.findRequiredView(source, R.id.follow_tv, "field 'followTv'");
    target.followTv = finder.castView(view, R.id.follow_tv, "field 'followTv'");
  }

  /**
   * Resets every field bound above, releasing the header's views.
   */
  @Override public void unbind(T target) {
    target.userInfoView = null;
    target.connetTv = null;
    target.contentImg = null;
    target.voteView0 = null;
    target.voteView1 = null;
    target.voteView2 = null;
    target.voteView3 = null;
    target.optionsGroup = null;
    target.timeTv = null;
    target.sortContainer = null;
    target.followTv = null;
  }
}
