/*
 * Binds the seven views of an article list row into the holder's fields by resource id, and clears
 * them again on unbind. bind looks up each view in the source, casts it to the field's type and
 * stores it. unbind sets the same fields back to null.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.FlagTextView;

public class QuestionCircleListRecyclerAdapter$ArticleViewHolder$$ViewBinder<T extends QuestionCircleListRecyclerAdapter.ArticleViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent or the view has another type, ButterKnife stops
   * with an error that quotes the field description string.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.flag_tv, "field 'flagTv'"), R.id.flag_tv, "field 'flagTv'");
    target.flagTv = (FlagTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
    target.contentTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.vote_count_tv, "field 'voteCountTv'"), R.id.vote_count_tv, "field 'voteCountTv'");
    target.voteCountTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.comment_count_tv, "field 'commentCountTv'"), R.id.comment_count_tv, "field 'commentCountTv'");
    target.commentCountTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.view_count_tv, "field 'viewCountTv'"), R.id.view_count_tv, "field 'viewCountTv'");
    target.viewCountTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content_img, "field 'contentImg'"), R.id.content_img, "field 'contentImg'");
    target.contentImg = (ImageView) view;
    // ArticleViewHolder binds before it attaches its click listener to this container, so the
    // field is already filled when the listener is set.
    view = finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    target.container = (LinearLayout) view;
  }

  @Override public void unbind(T target) {
    target.flagTv = null;
    target.contentTv = null;
    target.voteCountTv = null;
    target.commentCountTv = null;
    target.viewCountTv = null;
    target.contentImg = null;
    target.container = null;
  }
}
