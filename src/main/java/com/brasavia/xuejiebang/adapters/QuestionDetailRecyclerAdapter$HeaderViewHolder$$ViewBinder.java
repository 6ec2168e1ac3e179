/*
 * Looks up the twenty-one views of a question detail header by id inside source and puts them in
 * the holder's fields; unbind sets each of those fields back to null. Lookups run in the order
 * written, so the first id absent from the layout throws and leaves the later fields unset.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class QuestionDetailRecyclerAdapter$HeaderViewHolder$$ViewBinder<T extends QuestionDetailRecyclerAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each description string goes only into the exception message for a missing or mistyped view;
    // these strings follow the id names, such as 'topicFlowlayout', rather than field names such
    // as topicContainer, so search by id when reading such an error.
    target.topicContainer = finder.castView((View) finder.findRequiredView(source, R.id.topic_flowlayout, "field 'topicFlowlayout'"), R.id.topic_flowlayout, "field 'topicFlowlayout'");
    target.userInfoView = finder.castView((View) finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'"), R.id.user_info_view, "field 'userInfoView'");
    target.contentView = finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
    target.viewIcon = finder.castView((View) finder.findRequiredView(source, R.id.view_iv, "field 'viewIv'"), R.id.view_iv, "field 'viewIv'");
    target.viewCountView = finder.castView((View) finder.findRequiredView(source, R.id.view_tv, "field 'viewTv'"), R.id.view_tv, "field 'viewTv'");
    // time_tv and content_tv are looked up only within source, so the same ids in other row
    // layouts do not clash with this header's views.
    target.headerTimeView = finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
    target.lockImage = finder.castView((View) finder.findRequiredView(source, R.id.lock_img, "field 'lockImg'"), R.id.lock_img, "field 'lockImg'");
    target.lockView = finder.castView((View) finder.findRequiredView(source, R.id.lock_tv, "field 'lockTv'"), R.id.lock_tv, "field 'lockTv'");
    target.replyContainer = finder.castView((View) finder.findRequiredView(source, R.id.reply_container, "field 'replyContainer'"), R.id.reply_container, "field 'replyContainer'");
    target.relatedUserImage = finder.castView((View) finder.findRequiredView(source, R.id.related_question_user_iv, "field 'relatedQuestionUserIv'"), R.id.related_question_user_iv, "field 'relatedQuestionUserIv'");
    target.relatedContentView = finder.castView((View) finder.findRequiredView(source, R.id.related_content_tv, "field 'relatedContentTv'"), R.id.related_content_tv, "field 'relatedContentTv'");
    target.relatedContainer = finder.castView((View) finder.findRequiredView(source, R.id.related_question_container, "field 'relatedQuestionContainer'"), R.id.related_question_container, "field 'relatedQuestionContainer'");
    target.sortContainer = finder.castView((View) finder.findRequiredView(source, R.id.sort_container, "field 'sortContainer'"), R.id.sort_container, "field 'sortContainer'");
    // dividerView is a plain View, so the found view is assigned with a cast and no castView type
    // check.
    target.dividerView = (View) finder.findRequiredView(source, R.id.divider_tag, "field 'dividerTag'");
    target.sortView = finder.castView((View) finder.findRequiredView(source, R.id.sort_tv, "field 'sortTv'"), R.id.sort_tv, "field 'sortTv'");
    // headerImage takes the view with the content_iv id, while the content text view came from
    // content_tv above.
    target.headerImage = finder.castView((View) finder.findRequiredView(source, R.id.content_iv, "field 'contentIv'"), R.id.content_iv, "field 'contentIv'");
    target.inviteTitleView = finder.castView((View) finder.findRequiredView(source, R.id.invite_title_tv, "field 'inviteTitleTv'"), R.id.invite_title_tv, "field 'inviteTitleTv'");
    // The invite title, avatar container, more icon and outer container are four separate required
    // lookups, so a layout lacking any one of these ids fails the whole bind.
    target.inviteAvatarContainer = finder.castView((View) finder.findRequiredView(source, R.id.invite_avatar_container, "field 'inviteAvatarContainer'"), R.id.invite_avatar_container, "field 'inviteAvatarContainer'");
    target.inviteMoreImage = finder.castView((View) finder.findRequiredView(source, R.id.invite_more_iv, "field 'inviteMoreIv'"), R.id.invite_more_iv, "field 'inviteMoreIv'");
    target.inviteContainer = finder.castView((View) finder.findRequiredView(source, R.id.invite_container, "field 'inviteContainer'"), R.id.invite_container, "field 'inviteContainer'");
    target.itemLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'"), R.id.layout_item, "field 'layoutItem'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same twenty-one fields set in bind, so after unbinding any use of them by the
    // holder meets null.
    target.topicContainer = null;
    target.userInfoView = null;
    target.contentView = null;
    target.viewIcon = null;
    target.viewCountView = null;
    target.headerTimeView = null;
    target.lockImage = null;
    target.lockView = null;
    target.replyContainer = null;
    target.relatedUserImage = null;
    target.relatedContentView = null;
    target.relatedContainer = null;
    target.sortContainer = null;
    target.dividerView = null;
    target.sortView = null;
    target.headerImage = null;
    target.inviteTitleView = null;
    target.inviteAvatarContainer = null;
    target.inviteMoreImage = null;
    target.inviteContainer = null;
    target.itemLayout = null;
  }
}
