/*
 * Wires the views of one moment row into the fields of UserMomentRecyclerAdapter.ItemViewHolder
 * and clears them again. bind looks up each of twelve ids in source through the ButterKnife finder
 * and stores the result in the matching holder field. unbind sets the same twelve fields to null.
 * The two methods must name the same fields, so adding or removing a field on the holder needs a
 * matching change in both.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.ShareMomentOrArticleView;
import com.brasavia.xuejiebang.widgets.TimeLineThumbGalleryView;

public class UserMomentRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends UserMomentRecyclerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here is required. findRequiredView fails with a message naming the quoted field when
   * the id is absent from source. castView fails the same way when the found view has another
   * type. So a layout change that drops or retypes one of these ids breaks row creation.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // view is reused as a scratch slot for every lookup; only the typed assignment that follows
    // each lookup is kept.
    View view;
    view = (View) finder.findRequiredView(source, R.id.top_green_line, "field 'topGreenLine'");
    // topGreenLine is declared as a plain View, so it is stored without the castView type check
    // that the other fields get.
    target.topGreenLine = (View) view;
    view = (View) finder.findRequiredView(source, R.id.day_tv, "field 'dayTv'");
    target.dayTv = (TextView) finder.castView(view, R.id.day_tv, "field 'dayTv'");
    view = (View) finder.findRequiredView(source, R.id.month_tv, "field 'monthTv'");
    target.monthTv = (TextView) finder.castView(view, R.id.month_tv, "field 'monthTv'");
    view = (View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = (TextView) finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = (View) finder.findRequiredView(source, R.id.thumb_view, "field 'thumbView'");
    target.thumbView = (TimeLineThumbGalleryView) finder.castView(view, R.id.thumb_view, "field 'thumbView'");
    view = (View) finder.findRequiredView(source, R.id.form_tv, "field 'formTv'");
    target.formTv = (TextView) finder.castView(view, R.id.form_tv, "field 'formTv'");
    view = (View) finder.findRequiredView(source, R.id.group_article_view, "field 'groupArticleView'");
    target.groupArticleView = (ShareMomentOrArticleView) finder.castView(view, R.id.group_article_view, "field 'groupArticleView'");
    view = (View) finder.findRequiredView(source, R.id.comment_count, "field 'commentCount'");
    target.commentCount = (TextView) finder.castView(view, R.id.comment_count, "field 'commentCount'");
    view = (View) finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentLayout = (LinearLayout) finder.castView(view, R.id.comment_layout, "field 'commentLayout'");
    view = (View) finder.findRequiredView(source, R.id.agree_count, "field 'agreeCount'");
    target.agreeCount = (TextView) finder.castView(view, R.id.agree_count, "field 'agreeCount'");
    view = (View) finder.findRequiredView(source, R.id.agree_layout, "field 'agreeLayout'");
    target.agreeLayout = (LinearLayout) finder.castView(view, R.id.agree_layout, "field 'agreeLayout'");
    view = (View) finder.findRequiredView(source, R.id.reply_container, "field 'replyContainer'");
    target.replyContainer = (LinearLayout) finder.castView(view, R.id.reply_container, "field 'replyContainer'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer refers to the old view tree; the
   * fields must not be used until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.topGreenLine = null;
    target.dayTv = null;
    target.monthTv = null;
    target.contentTv = null;
    target.thumbView = null;
    target.formTv = null;
    target.groupArticleView = null;
    target.commentCount = null;
    target.commentLayout = null;
    target.agreeCount = null;
    target.agreeLayout = null;
    target.replyContainer = null;
  }
}
