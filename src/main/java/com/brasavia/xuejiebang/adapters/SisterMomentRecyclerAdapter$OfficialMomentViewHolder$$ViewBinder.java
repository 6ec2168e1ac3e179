/*
 * Connects an official moment row's holder to its views and later releases them. bind finds
 * eighteen ids in source and stores each view in the holder: avatar, name, school/major and topic
 * texts, a user group, content text, an article image, title and content, agree and comment texts,
 * a link area, a liker container, agree icon, count and group, a comments view and a comment-input
 * text. unbind nulls the same eighteen fields. Between those two calls the holder can rely on
 * every field being non-null.
 */
package com.brasavia.xuejiebang.adapters;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.MomentCommentsView;
import com.brasavia.xuejiebang.widgets.RoundImageView;

public class SisterMomentRecyclerAdapter$OfficialMomentViewHolder$$ViewBinder<T extends SisterMomentRecyclerAdapter.OfficialMomentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups follow the same rules as the other row binders: findRequiredView throws when the id is
   * not found under source, and castView throws when the class differs, naming the quoted field.
   * Many ids here, such as user_icon, agree_group and moment_comments_view, also appear in the
   * user moment binder. Because each binder searches only the source it is given, the shared ids
   * don't collide.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
    target.userIcon = (RoundImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.answer_user_name, "field 'answerUserName'"), R.id.answer_user_name, "field 'answerUserName'");
    target.answerUserName = (EmojiconTextView) view;
    // As in the user moment binder, the label says schoolMajor while the value goes into
    // schoolMajorTv. The label only ever appears in error messages.
    view = finder.castView((View) finder.findRequiredView(source, R.id.school_major, "field 'schoolMajor'"), R.id.school_major, "field 'schoolMajor'");
    target.schoolMajorTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.topic_tv, "field 'topicTv'"), R.id.topic_tv, "field 'topicTv'");
    target.topicTv = (TextView) view;
    // userGroup is a RelativeLayout, so castView rejects any other layout class declared under
    // this id.
    view = finder.castView((View) finder.findRequiredView(source, R.id.user_group, "field 'userGroup'"), R.id.user_group, "field 'userGroup'");
    target.userGroup = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
    target.contentTv = (EmojiconTextView) view;
    // The article image, title and content are three separate required views. A layout lacking the
    // article block fails bind instead of leaving these fields null.
    view = finder.castView((View) finder.findRequiredView(source, R.id.article_img, "field 'articleImg'"), R.id.article_img, "field 'articleImg'");
    target.articleImg = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.article_title_tv, "field 'articleTitleTv'"), R.id.article_title_tv, "field 'articleTitleTv'");
    target.articleTitleTv = (EmojiconTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.article_content_tv, "field 'articleContentTv'"), R.id.article_content_tv, "field 'articleContentTv'");
    target.articleContentTv = (EmojiconTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.agree_tv, "field 'agreeTv'"), R.id.agree_tv, "field 'agreeTv'");
    target.agreeTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'"), R.id.comment_tv, "field 'commentTv'");
    target.commentTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.link_view, "field 'linkView'"), R.id.link_view, "field 'linkView'");
    target.linkView = (PercentRelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.liker_container, "field 'likerContainer'"), R.id.liker_container, "field 'likerContainer'");
    target.likerContainer = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.agree_icon, "field 'agreeIcon'"), R.id.agree_icon, "field 'agreeIcon'");
    target.agreeIcon = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.agree_count, "field 'agreeCount'"), R.id.agree_count, "field 'agreeCount'");
    target.agreeCount = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.agree_group, "field 'agreeGroup'"), R.id.agree_group, "field 'agreeGroup'");
    target.agreeGroup = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.moment_comments_view, "field 'momentCommentsView'"), R.id.moment_comments_view, "field 'momentCommentsView'");
    target.momentCommentsView = (MomentCommentsView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.input_comment_tv, "field 'inputCommentTv'"), R.id.input_comment_tv, "field 'inputCommentTv'");
    target.inputCommentTv = (TextView) view;
  }

  /**
   * Nulls the eighteen references bind set, so the holder no longer keeps the row's views
   * reachable.
   */
  @Override
  public void unbind(T target) {
    target.userIcon = null;
    target.answerUserName = null;
    target.schoolMajorTv = null;
    target.topicTv = null;
    target.userGroup = null;
    target.contentTv = null;
    target.articleImg = null;
    target.articleTitleTv = null;
    target.articleContentTv = null;
    target.agreeTv = null;
    target.commentTv = null;
    target.linkView = null;
    target.likerContainer = null;
    target.agreeIcon = null;
    target.agreeCount = null;
    target.agreeGroup = null;
    target.momentCommentsView = null;
    target.inputCommentTv = null;
  }
}
