/*
 * Fills the fifteen view fields of a question list row from its layout, and nulls them again on
 * unbind. bind resolves each id in the source view, casts the view to the declared field type and
 * assigns it. Because of this, QuestionViewHolder can attach its listeners as soon as
 * ButterKnife.bind returns. unbind undoes every assignment in the same order.
 */
package com.brasavia.xuejiebang.adapters;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.AnswerAvatarDisplayView;
import com.brasavia.xuejiebang.widgets.FlagTextView;

public class QuestionCircleListRecyclerAdapter$QuestionViewHolder$$ViewBinder<T extends QuestionCircleListRecyclerAdapter.QuestionViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All lookups are required, so the row layout must contain every id listed here. A missing id,
   * or a view of another type, ends binding with an error that carries the field description
   * string.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.flag_tv, "field 'flagTv'"), R.id.flag_tv, "field 'flagTv'");
    target.flagTv = (FlagTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
    target.contentTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content_iv, "field 'contentIv'"), R.id.content_iv, "field 'contentIv'");
    target.contentIv = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.follow_iv, "field 'followIv'"), R.id.follow_iv, "field 'followIv'");
    target.followIv = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.follow_tv, "field 'followTv'"), R.id.follow_tv, "field 'followTv'");
    target.followTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.lock_img, "field 'lockImg'"), R.id.lock_img, "field 'lockImg'");
    target.lockImg = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.lock_tv, "field 'lockTv'"), R.id.lock_tv, "field 'lockTv'");
    target.lockTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
    target.timeTv = (TextView) view;
    // The view is cast to the app's AnswerAvatarDisplayView, so the layout must declare that
    // widget class under this id.
    view = finder.castView((View) finder.findRequiredView(source, R.id.avatar_display_view, "field 'avatarDisplayView'"), R.id.avatar_display_view, "field 'avatarDisplayView'");
    target.avatarDisplayView = (AnswerAvatarDisplayView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.reply_tv, "field 'replyTv'"), R.id.reply_tv, "field 'replyTv'");
    target.replyTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.reply_img, "field 'replyImg'"), R.id.reply_img, "field 'replyImg'");
    target.replyImg = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.image_time, "field 'imageTime'"), R.id.image_time, "field 'imageTime'");
    target.imageTime = (ImageView) view;
    // replyBtn and avatarDisplayView both get click listeners in the holder's constructor, and
    // bindQuestion switches between them by visibility. Both must therefore be bound even when one
    // of them is hidden.
    view = finder.castView((View) finder.findRequiredView(source, R.id.reply_btn, "field 'replyBtn'"), R.id.reply_btn, "field 'replyBtn'");
    target.replyBtn = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.reply_container, "field 'replyContainer'"), R.id.reply_container, "field 'replyContainer'");
    target.replyContainer = (LinearLayout) view;
    // Here the same container id is bound as a PercentRelativeLayout, while the article row binds
    // it as a LinearLayout. Each binder casts to its own holder's field type.
    view = finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    target.container = (PercentRelativeLayout) view;
  }

  /**
   * After these assignments the holder no longer refers to any of the row's views.
   */
  @Override public void unbind(T target) {
    target.flagTv = null;
    target.contentTv = null;
    target.contentIv = null;
    target.followIv = null;
    target.followTv = null;
    target.lockImg = null;
    target.lockTv = null;
    target.timeTv = null;
    target.avatarDisplayView = null;
    target.replyTv = null;
    target.replyImg = null;
    target.imageTime = null;
    target.replyBtn = null;
    target.replyContainer = null;
    target.container = null;
  }
}
