package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class TimeLineRecyclerAdapter$HeaderHolder$$ViewBinder<T extends TimeLineRecyclerAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void a(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.a(source, R.id.article_title, "field 'articleTitle'");
    target.articleTitle = finder.a(view, R.id.article_title, "field 'articleTitle'");
    view = finder.a(source, R.id.star_tv, "field 'starTv'");
    target.starTv = finder.a(view, R.id.star_tv, "field 'starTv'");
    view = finder.a(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.a(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.a(source, R.id.star_group, "field 'starGroup'");
    target.starGroup = finder.a(view, R.id.star_group, "field 'starGroup'");
    view = finder.a(source, R.id.star_btn, "field 'starBtn'");
    target.starBtn = finder.a(view, R.id.star_btn, "field 'starBtn'");
    view = finder.a(source, R.id.item_group, "field 'itemGroup'");
    target.itemGroup = finder.a(view, R.id.item_group, "field 'itemGroup'");
    view = finder.a(source, R.id.item_lin_view, "field 'itemLinView'");
    target.itemLinView = finder.a(view, R.id.item_lin_view, "field 'itemLinView'");
  }

  @Override public void a(T target) {
    target.articleTitle = null;
    target.starTv = null;
    target.ratingBar = null;
    target.starGroup = null;
    target.starBtn = null;
    target.itemGroup = null;
    target.itemLinView = null;
  }
}
