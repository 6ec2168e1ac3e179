/*
 * Fills the four view fields of a MyQuestionActivity from views found by id in the given source,
 * and nulls them again on unbind. Each field goes through findRequiredView, which reports an error
 * naming the field when the id is absent, and then castView, which checks the view's type.
 */
package com.brasavia.xuejiebang.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

/** 
 * <p>自动产生的Butterknife代码，请勿修改！</p>
 */
public class MyQuestionActivity$$ViewBinder<T extends MyQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleBar = (TitleBar) finder.castView(
        (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.recycleView = (LoadMoreRecyclerView) finder.castView(
        (View) finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'"), R.id.recycle_view, "field 'recycleView'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout, "field 'swipeLayout'");
    target.layoutItem = (FrameLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'"), R.id.layout_item, "field 'layoutItem'");
  }

  /**
   * Drops every view reference set in bind, so bind must run again before these fields are used.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.recycleView = null;
    target.swipeLayout = null;
    target.layoutItem = null;
  }
}
