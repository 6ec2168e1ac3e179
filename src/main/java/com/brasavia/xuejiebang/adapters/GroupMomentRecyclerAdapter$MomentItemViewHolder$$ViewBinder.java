/*
 * Binds each view field of a GroupMomentRecyclerAdapter.MomentItemViewHolder to its view in the
 * item layout by resource ID, and clears those fields again on unbind. ButterKnife calls bind with
 * a Finder that looks the IDs up inside source, which is the holder's item view here, and later
 * calls unbind when the binding is released. Every field except lineView is passed through
 * castView, which casts the found view to the field's declared type.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class GroupMomentRecyclerAdapter$MomentItemViewHolder$$ViewBinder<T extends GroupMomentRecyclerAdapter.MomentItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws an exception whose message includes the quoted description when the
    // ID is missing from the layout, so every one of these views must exist. castView likewise
    // reports the description when the view is not of the field's type.
    target.timeView = finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
    target.groupNameView = finder.castView((View) finder.findRequiredView(source, R.id.group_name_tv, "field 'groupNameTv'"), R.id.group_name_tv, "field 'groupNameTv'");
    target.contentView = finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
    target.galleryView = finder.castView((View) finder.findRequiredView(source, R.id.gallery, "field 'gallery'"), R.id.gallery, "field 'gallery'");
    target.shareView = finder.castView((View) finder.findRequiredView(source, R.id.group_article_view, "field 'groupArticleView'"), R.id.group_article_view, "field 'groupArticleView'");
    target.voterView = finder.castView((View) finder.findRequiredView(source, R.id.show_voter_view, "field 'showVoterView'"), R.id.show_voter_view, "field 'showVoterView'");
    target.commentsView = finder.castView((View) finder.findRequiredView(source, R.id.moment_comments_view, "field 'momentCommentsView'"), R.id.moment_comments_view, "field 'momentCommentsView'");
    target.inputCommentView = finder.castView((View) finder.findRequiredView(source, R.id.input_comment_tv, "field 'inputCommentTv'"), R.id.input_comment_tv, "field 'inputCommentTv'");
    // lineView takes the View exactly as found, with no cast.
    target.lineView = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.momentItemView = finder.castView((View) finder.findRequiredView(source, R.id.moment_item_view, "field 'momentItemView'"), R.id.moment_item_view, "field 'momentItemView'");
    target.userIcon = finder.castView((View) finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
    target.userNameView = finder.castView((View) finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'"), R.id.user_name_tv, "field 'userNameTv'");
    target.sexView = finder.castView((View) finder.findRequiredView(source, R.id.sex_view, "field 'sexView'"), R.id.sex_view, "field 'sexView'");
    target.attestView = finder.castView((View) finder.findRequiredView(source, R.id.attest_tv, "field 'attestTv'"), R.id.attest_tv, "field 'attestTv'");
    target.topView = finder.castView((View) finder.findRequiredView(source, R.id.is_top, "field 'isTop'"), R.id.is_top, "field 'isTop'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field bound above lets the holder drop its view references. Any field added to
    // bind should also be cleared here.
    target.timeView = null;
    target.groupNameView = null;
    target.contentView = null;
    target.galleryView = null;
    target.shareView = null;
    target.voterView = null;
    target.commentsView = null;
    target.inputCommentView = null;
    target.lineView = null;
    target.momentItemView = null;
    target.userIcon = null;
    target.userNameView = null;
    target.sexView = null;
    target.attestView = null;
    target.topView = null;
  }
}
