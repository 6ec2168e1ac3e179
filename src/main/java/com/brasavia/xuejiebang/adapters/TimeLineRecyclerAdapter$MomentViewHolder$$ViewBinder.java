/*
 * Connects the moment item holder's fields to views under the source: bind fetches each id through
 * the finder, casts it to the field's type and stores it, and unbind resets the same fields to
 * null. Compared with the answer holder, it also binds a thumbnail gallery field, fromText and
 * shareView. It reads the comment count from comment_count instead of comment_tv.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

/**
 * Because T extends MomentViewHolder, subclasses reuse this binder; the fields assigned below
 * therefore cannot be private.
 */
public class TimeLineRecyclerAdapter$MomentViewHolder$$ViewBinder<T extends TimeLineRecyclerAdapter.MomentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // An absent id ends bind at that lookup. For instance, if form_tv were missing,
    // thumbGalleryView would already hold its view, while fromText and every later field would
    // stay unassigned.
    view = finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
    target.userInfoView = finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.item_type, "field 'itemType'");
    target.itemTypeText = finder.castView(view, R.id.item_type, "field 'itemType'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentText = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.thumb_view, "field 'thumbView'");
    target.thumbGalleryView = finder.castView(view, R.id.thumb_view, "field 'thumbView'");
    view = finder.findRequiredView(source, R.id.form_tv, "field 'formTv'");
    // The id is form_tv and the field is fromText; only the id has to match the layout, while the
    // label 'formTv' appears only in failure messages.
    target.fromText = finder.castView(view, R.id.form_tv, "field 'formTv'");
    view = finder.findRequiredView(source, R.id.group_article_view, "field 'groupArticleView'");
    // shareView is filled from group_article_view; a failure here reports 'groupArticleView'.
    target.shareView = finder.castView(view, R.id.group_article_view, "field 'groupArticleView'");
    view = finder.findRequiredView(source, R.id.follow_iv, "field 'followIv'");
    target.followIcon = finder.castView(view, R.id.follow_iv, "field 'followIv'");
    view = finder.findRequiredView(source, R.id.follow_tv, "field 'followTv'");
    target.followText = finder.castView(view, R.id.follow_tv, "field 'followTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeText = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.comment_icon, "field 'commentIcon'");
    target.commentIcon = finder.castView(view, R.id.comment_icon, "field 'commentIcon'");
    view = finder.findRequiredView(source, R.id.comment_count, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.comment_count, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.comment_layout, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.agree_icon, "field 'agreeIcon'");
    target.agreeIcon = finder.castView(view, R.id.agree_icon, "field 'agreeIcon'");
    view = finder.findRequiredView(source, R.id.agree_count, "field 'agreeCount'");
    target.agreeCount = finder.castView(view, R.id.agree_count, "field 'agreeCount'");
    view = finder.findRequiredView(source, R.id.agree_layout, "field 'agreeLayout'");
    target.agreeLayout = finder.castView(view, R.id.agree_layout, "field 'agreeLayout'");
    view = finder.findRequiredView(source, R.id.item_view, "field 'itemViewMoment'");
    target.itemLayout = finder.castView(view, R.id.item_view, "field 'itemViewMoment'");
    // replyContainer and itemContent carry the labels 'llReply' and 'rlContent', so failure
    // messages for these two fields use those names.
    view = finder.findRequiredView(source, R.id.reply_container, "field 'llReply'");
    target.replyContainer = finder.castView(view, R.id.reply_container, "field 'llReply'");
    view = finder.findRequiredView(source, R.id.item_content, "field 'rlContent'");
    target.itemContent = finder.castView(view, R.id.item_content, "field 'rlContent'");
  }

  /**
   * Each field bound above gets a matching null here, so the holder holds no view references after
   * unbinding; a new field added to bind needs a line here too.
   */
  @Override public void unbind(T target) {
    target.userInfoView = null;
    target.itemTypeText = null;
    target.contentText = null;
    target.thumbGalleryView = null;
    target.fromText = null;
    target.shareView = null;
    target.followIcon = null;
    target.followText = null;
    target.timeText = null;
    target.commentIcon = null;
    target.commentCount = null;
    target.commentLayout = null;
    target.agreeIcon = null;
    target.agreeCount = null;
    target.agreeLayout = null;
    target.itemLayout = null;
    target.replyContainer = null;
    target.itemContent = null;
  }
}
