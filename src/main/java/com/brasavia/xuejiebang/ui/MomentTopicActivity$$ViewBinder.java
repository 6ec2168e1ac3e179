/*
 * Connects the seven view fields of the topic-search activity to views in its layout, and releases
 * them again. bind runs one find-then-cast pair per field, so a missing id or a view of the wrong
 * type stops binding at that field with an error that names it. unbind nulls the same seven fields
 * so the views can be freed once the screen is gone.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class MomentTopicActivity$$ViewBinder<T extends MomentTopicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text names the field in the error raised when its id cannot be found or cast.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_box, "field 'searchBox'");
    target.searchBox = finder.castView(view, R.id.search_box, "field 'searchBox'");
    view = finder.findRequiredView(source, R.id.search_close_iv, "field 'searchCloseIv'");
    target.searchCloseIv = finder.castView(view, R.id.search_close_iv, "field 'searchCloseIv'");
    view = finder.findRequiredView(source, R.id.search_bg, "field 'searchBg'");
    target.searchBg = finder.castView(view, R.id.search_bg, "field 'searchBg'");
    view = finder.findRequiredView(source, R.id.add_topic_btn, "field 'addTopicBtn'");
    target.addTopicBtn = finder.castView(view, R.id.add_topic_btn, "field 'addTopicBtn'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  /**
   * Clears exactly the fields bind set; after this the activity must not touch its views through
   * them.
   */
  @Override public void unbind(T target) {
    target.searchBox = null;
    target.searchCloseIv = null;
    target.searchBg = null;
    target.addTopicBtn = null;
    target.recycleView = null;
    target.swipeLayout = null;
    target.titleBar = null;
  }
}
