/*
 * Connects the activity's layout views to its fields and routes their clicks to its methods. bind
 * finds each required view by id in source and casts it into the matching field of target. For the
 * like, comment and collect icon/text pairs and for the share icon, it installs a click listener
 * that calls an activity method. unbind later sets every field that bind filled back to null. bind
 * must run before the activity reads any of these fields.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brasavia.xuejiebang.R;

public class ArticleDetailActivity$$ViewBinder<T extends com.brasavia.xuejiebang.ui.ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView call fails with an exception if the id is missing from the inflated
   * layout, and the quoted description names the field in that error, so a renamed layout id
   * breaks here rather than later with a null field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.webView = finder.castView((android.view.View) finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    target.progressBar = finder.castView((android.view.View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
    target.titleBar = finder.castView((android.view.View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.articleTipLayout = finder.castView((android.view.View) finder.findRequiredView(source, R.id.article_tip_layout, "field 'articleTipLayout'"), R.id.article_tip_layout, "field 'articleTipLayout'");
    target.articleContainerLayout = finder.castView((android.view.View) finder.findRequiredView(source, R.id.article_container_layout, "field 'articleContainerLayout'"), R.id.article_container_layout, "field 'articleContainerLayout'");
    // One local is reused for every clickable view, so the same View instance is both stored in
    // the field and given the listener.
    View view;
    view = (android.view.View) finder.findRequiredView(source, R.id.like_iv, "field 'likeIv' and method 'clickLike'");
    target.likeIv = finder.castView(view, R.id.like_iv, "field 'likeIv'");
    // The debouncing listener drops clicks that come before the previous click has been handled,
    // so a quick double tap on the like icon reaches voteArticle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.voteArticle();
      }
    });
    // The text next to the icon calls the same method, so a tap on the count or on the icon has
    // the same effect.
    view = (android.view.View) finder.findRequiredView(source, R.id.like_tv, "field 'likeTv' and method 'clickLike'");
    target.likeTv = finder.castView(view, R.id.like_tv, "field 'likeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.voteArticle();
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.comment_iv, "field 'commentIv' and method 'clickComment'");
    target.commentIv = finder.castView(view, R.id.comment_iv, "field 'commentIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.openComment();
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv' and method 'clickComment'");
    target.commentTv = finder.castView(view, R.id.comment_tv, "field 'commentTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.openComment();
      }
    });
    // Share has only an icon, with no text view beside it.
    view = (android.view.View) finder.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'clickShare'");
    target.shareIv = finder.castView(view, R.id.share_iv, "field 'shareIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.share();
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.collect_iv, "field 'collectIv' and method 'clickCollect'");
    target.collectIv = finder.castView(view, R.id.collect_iv, "field 'collectIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.toggleCollect();
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.collect_tv, "field 'collectTv' and method 'clickCollect'");
    target.collectTv = finder.castView(view, R.id.collect_tv, "field 'collectTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.toggleCollect();
      }
    });
    // This overlay gets no listener; the activity only sets its visibility from the saved
    // day/night preference.
    target.ivDayNight = finder.castView((android.view.View) finder.findRequiredView(source, R.id.iv_article_daynight, "field 'ivDayNight'"), R.id.iv_article_daynight, "field 'ivDayNight'");
  }

  /**
   * Only the references are dropped; the listeners stay attached to the views, and any activity
   * code that runs after this sees null fields.
   */
  @Override
  public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
    target.titleBar = null;
    target.articleTipLayout = null;
    target.articleContainerLayout = null;
    target.likeIv = null;
    target.likeTv = null;
    target.commentIv = null;
    target.commentTv = null;
    target.shareIv = null;
    target.collectIv = null;
    target.collectTv = null;
    target.ivDayNight = null;
  }
}
