/*
 * Attaches the header holder's fields to views found under the source: the article title, star
 * text, rating bar, star group and button, item group and content layout. unbind clears them
 * again. Lookups run in the listed order and stop at the first missing or mistyped view.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class TimeLineRecyclerAdapter$HeaderHolder$$ViewBinder<T extends TimeLineRecyclerAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.article_title, "field 'articleTitle'");
    target.articleTitle = finder.castView(view, R.id.article_title, "field 'articleTitle'");
    view = finder.findRequiredView(source, R.id.star_tv, "field 'starTv'");
    target.starText = finder.castView(view, R.id.star_tv, "field 'starTv'");
    // castView casts to ratingBar's declared type, so the view behind rating_bar in the layout
    // must be of that type or bind fails here.
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.star_group, "field 'starGroup'");
    target.starGroup = finder.castView(view, R.id.star_group, "field 'starGroup'");
    view = finder.findRequiredView(source, R.id.star_btn, "field 'starBtn'");
    target.starButton = finder.castView(view, R.id.star_btn, "field 'starBtn'");
    view = finder.findRequiredView(source, R.id.item_group, "field 'itemGroup'");
    target.itemGroup = finder.castView(view, R.id.item_group, "field 'itemGroup'");
    // The field contentLayout is filled from item_lin_view and reported as 'itemLinView', so a
    // failure message for it names the label, not the field.
    view = finder.findRequiredView(source, R.id.item_lin_view, "field 'itemLinView'");
    target.contentLayout = finder.castView(view, R.id.item_lin_view, "field 'itemLinView'");
  }

  @Override public void unbind(T target) {
    target.articleTitle = null;
    target.starText = null;
    target.ratingBar = null;
    target.starGroup = null;
    target.starButton = null;
    target.itemGroup = null;
    target.contentLayout = null;
  }
}
