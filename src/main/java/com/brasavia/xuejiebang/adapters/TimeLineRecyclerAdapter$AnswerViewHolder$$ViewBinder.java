/*
 * Connects the answer item holder's fields to views in its layout. bind looks up each id under the
 * source through the finder, casts the view it finds, and stores it in the matching field. unbind
 * sets those same fields back to null. Holder code can use these fields only between the two
 * calls, because after unbind each field set here is null.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

/**
 * T is bounded by the holder type, so this binder also serves any subclass of AnswerViewHolder;
 * the fields it writes cannot be private.
 */
public class TimeLineRecyclerAdapter$AnswerViewHolder$$ViewBinder<T extends TimeLineRecyclerAdapter.AnswerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A required lookup fails as soon as an id is absent from the source, so bind stops with
    // earlier fields set and later ones untouched. For example, if comment_tv were missing,
    // timeText would be set but commentText would not. The quoted label appears in that failure.
    view = finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
    target.userInfoView = finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.item_type, "field 'itemType'");
    // The label reads 'itemType' while the field is itemTypeText, so an error about this view
    // names the label, not the field.
    target.itemTypeText = finder.castView(view, R.id.item_type, "field 'itemType'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentText = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.question_name_tv, "field 'questionNameTv'");
    target.questionNameText = finder.castView(view, R.id.question_name_tv, "field 'questionNameTv'");
    view = finder.findRequiredView(source, R.id.question_content_tv, "field 'questionContentTv'");
    target.questionContentText = finder.castView(view, R.id.question_content_tv, "field 'questionContentTv'");
    view = finder.findRequiredView(source, R.id.follow_iv, "field 'followIv'");
    target.followIcon = finder.castView(view, R.id.follow_iv, "field 'followIv'");
    view = finder.findRequiredView(source, R.id.follow_tv, "field 'followTv'");
    target.followText = finder.castView(view, R.id.follow_tv, "field 'followTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeText = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.comment_icon, "field 'commentIcon'");
    target.commentIcon = finder.castView(view, R.id.comment_icon, "field 'commentIcon'");
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
    target.commentText = finder.castView(view, R.id.comment_tv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.comment_layout, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.agree_icon, "field 'agreeIcon'");
    target.agreeIcon = finder.castView(view, R.id.agree_icon, "field 'agreeIcon'");
    view = finder.findRequiredView(source, R.id.agree_count, "field 'agreeCount'");
    target.agreeCount = finder.castView(view, R.id.agree_count, "field 'agreeCount'");
    view = finder.findRequiredView(source, R.id.agree_layout, "field 'agreeLayout'");
    target.agreeLayout = finder.castView(view, R.id.agree_layout, "field 'agreeLayout'");
    view = finder.findRequiredView(source, R.id.reply_container, "field 'replyContainer'");
    target.replyContainer = finder.castView(view, R.id.reply_container, "field 'replyContainer'");
    // Other holders in this adapter bind the same item_view id under their own labels; here
    // 'itemViewAnswer' is what a failure for itemLayout reports.
    view = finder.findRequiredView(source, R.id.item_view, "field 'itemViewAnswer'");
    target.itemLayout = finder.castView(view, R.id.item_view, "field 'itemViewAnswer'");
  }

  @Override public void unbind(T target) {
    target.userInfoView = null;
    target.itemTypeText = null;
    target.contentText = null;
    target.questionNameText = null;
    target.questionContentText = null;
    target.followIcon = null;
    target.followText = null;
    target.timeText = null;
    target.commentIcon = null;
    target.commentText = null;
    target.commentLayout = null;
    target.agreeIcon = null;
    target.agreeCount = null;
    target.agreeLayout = null;
    target.replyContainer = null;
    target.itemLayout = null;
  }
}
