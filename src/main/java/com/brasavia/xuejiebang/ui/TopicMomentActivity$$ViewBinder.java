/*
 * Copies views from a layout source into the view fields of a TopicMomentActivity and later clears
 * them again. bind looks each view up by id through the finder and casts it to the field's
 * declared type before assigning it. The one exception is divider, which stays a plain View.
 * unbind sets the same sixteen fields back to null, so the views are reachable only between a bind
 * and its matching unbind. Each lookup also receives a field description string, which lets a
 * lookup or cast failure name the field involved.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class TopicMomentActivity$$ViewBinder<T extends com.brasavia.xuejiebang.ui.TopicMomentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so binding stops with an error at the first id missing
    // from the layout instead of leaving a field null. Fields earlier in this order are already
    // assigned when that happens.
    view = finder.findRequiredView(source, R.id.topic_bg_iv, "field 'topicBgIv'");
    target.topicBgIv = finder.castView(view, R.id.topic_bg_iv, "field 'topicBgIv'");
    view = finder.findRequiredView(source, R.id.topic_title_tv, "field 'topicTitleTv'");
    target.topicTitleTv = finder.castView(view, R.id.topic_title_tv, "field 'topicTitleTv'");
    view = finder.findRequiredView(source, R.id.gift_img, "field 'giftImg'");
    target.giftImg = finder.castView(view, R.id.gift_img, "field 'giftImg'");
    view = finder.findRequiredView(source, R.id.gift_title_tv, "field 'giftTitleTv'");
    target.giftTitleTv = finder.castView(view, R.id.gift_title_tv, "field 'giftTitleTv'");
    view = finder.findRequiredView(source, R.id.gift_time_tv, "field 'giftTimeTv'");
    target.giftTimeTv = finder.castView(view, R.id.gift_time_tv, "field 'giftTimeTv'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.gift_detail_link, "field 'giftDetailLink'");
    target.giftDetailLink = finder.castView(view, R.id.gift_detail_link, "field 'giftDetailLink'");
    view = finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.header_layout, "field 'headerLayout'");
    // divider is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    // The field name mListView and the id lstv differ, and the description string follows the
    // field, so a rename must update both strings together.
    view = finder.findRequiredView(source, R.id.lstv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lstv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.input_view, "field 'inputView'");
    target.inputView = finder.castView(view, R.id.input_view, "field 'inputView'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
  }

  /**
   * Drops the target's references to its views after teardown. Each field assigned in bind needs a
   * matching line here, or that view stays referenced.
   */
  @Override public void unbind(T target) {
    target.topicBgIv = null;
    target.topicTitleTv = null;
    target.giftImg = null;
    target.giftTitleTv = null;
    target.giftTimeTv = null;
    target.contentLayout = null;
    target.giftDetailLink = null;
    target.headerLayout = null;
    target.divider = null;
    target.itemLayout = null;
    target.appbar = null;
    target.mListView = null;
    target.swipeLayout = null;
    target.inputView = null;
    target.titleBar = null;
    target.fab = null;
  }
}
