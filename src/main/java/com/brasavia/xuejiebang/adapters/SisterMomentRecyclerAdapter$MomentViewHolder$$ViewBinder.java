/*
 * Connects a user moment row's holder to its layout's views and later releases them. bind resolves
 * eighteen ids against source and stores each view in the holder: avatar, name, school/major and
 * time texts, a thumbnail gallery, activity text, agree icon, count and group, item and liker
 * containers, a comments view, a comment-input text, a link area with its image, title and tag,
 * and a topic title. unbind nulls the same eighteen fields. The holder may read its fields only
 * between a bind and the next unbind.
 */
package com.brasavia.xuejiebang.adapters;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.MomentCommentsView;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.ThumbGalleryView;

public class SisterMomentRecyclerAdapter$MomentViewHolder$$ViewBinder<T extends SisterMomentRecyclerAdapter.MomentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView and castView, so a missing id or a view of the
   * wrong class throws at bind time with the quoted label in the message. All eighteen views are
   * required, and none is left null after a bind that succeeds.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
    target.userIcon = (RoundImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.answer_user_name, "field 'answerUserName'"), R.id.answer_user_name, "field 'answerUserName'");
    target.answerUserName = (EmojiconTextView) view;
    // The label passed here appears only in error text. The value lands in schoolMajorTv, so
    // searching for the label alone won't find the field.
    view = finder.castView((View) finder.findRequiredView(source, R.id.school_major, "field 'schoolMajor'"), R.id.school_major, "field 'schoolMajor'");
    target.schoolMajorTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
    target.timeTv = (TextView) view;
    // The gallery and the comments view use custom widget classes from the widgets package.
    // castView checks each found view against those classes, so the layout must declare them as
    // those widgets and not as a plain base view.
    view = finder.castView((View) finder.findRequiredView(source, R.id.gallery, "field 'gallery'"), R.id.gallery, "field 'gallery'");
    target.gallery = (ThumbGalleryView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.activity_tv, "field 'activityTv'"), R.id.activity_tv, "field 'activityTv'");
    target.activityTv = (EmojiconTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.agree_icon, "field 'agreeIcon'"), R.id.agree_icon, "field 'agreeIcon'");
    target.agreeIcon = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.agree_count, "field 'agreeCount'"), R.id.agree_count, "field 'agreeCount'");
    target.agreeCount = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.agree_group, "field 'agreeGroup'"), R.id.agree_group, "field 'agreeGroup'");
    target.agreeGroup = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.item_container, "field 'itemContainer'"), R.id.item_container, "field 'itemContainer'");
    target.itemContainer = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.liker_container, "field 'likerContainer'"), R.id.liker_container, "field 'likerContainer'");
    target.likerContainer = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.moment_comments_view, "field 'momentCommentsView'"), R.id.moment_comments_view, "field 'momentCommentsView'");
    target.momentCommentsView = (MomentCommentsView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.input_comment_tv, "field 'inputCommentTv'"), R.id.input_comment_tv, "field 'inputCommentTv'");
    target.inputCommentTv = (TextView) view;
    // The link area and the image, title and tag after it are each looked up directly from source
    // rather than from the link view. Their nesting inside the layout therefore doesn't affect the
    // lookup.
    view = finder.castView((View) finder.findRequiredView(source, R.id.link_view, "field 'linkView'"), R.id.link_view, "field 'linkView'");
    target.linkView = (PercentRelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.org_img, "field 'orgImg'"), R.id.org_img, "field 'orgImg'");
    target.orgImg = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.org_title_tv, "field 'orgTitle_Tv'"), R.id.org_title_tv, "field 'orgTitle_Tv'");
    target.orgTitleTv = (EmojiconTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.org_tag_tv, "field 'orgTagTv'"), R.id.org_tag_tv, "field 'orgTagTv'");
    target.orgTagTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.topic_title_tv, "field 'topicTitleTv'"), R.id.topic_title_tv, "field 'topicTitleTv'");
    target.topicTitleTv = (EmojiconTextView) view;
  }

  /**
   * Nulls all eighteen fields bound above. Any field added to bind needs a matching line here, or
   * its view stays referenced after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.userIcon = null;
    target.answerUserName = null;
    target.schoolMajorTv = null;
    target.timeTv = null;
    target.gallery = null;
    target.activityTv = null;
    target.agreeIcon = null;
    target.agreeCount = null;
    target.agreeGroup = null;
    target.itemContainer = null;
    target.likerContainer = null;
    target.momentCommentsView = null;
    target.inputCommentTv = null;
    target.linkView = null;
    target.orgImg = null;
    target.orgTitleTv = null;
    target.orgTagTv = null;
    target.topicTitleTv = null;
  }
}
