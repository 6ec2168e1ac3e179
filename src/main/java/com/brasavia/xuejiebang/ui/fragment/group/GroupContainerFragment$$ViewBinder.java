/*
 * Butter Knife view binder for GroupContainerFragment. bind finds eight required views in the
 * source and stores them in the fragment's fields, casting each one to its declared widget type.
 * unbind sets every one of those fields back to null.
 */
package com.brasavia.xuejiebang.ui.fragment.group;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.NonSwipeableViewPager;
import com.brasavia.xuejiebang.widgets.SwitchTabView;

public class GroupContainerFragment$$ViewBinder<T extends GroupContainerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.searchView = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'"), R.id.search_view, "field 'searchView'");
    target.switchTabView = (SwitchTabView) finder.castView((View) finder.findRequiredView(source, R.id.switch_tab_view, "field 'switchTabView'"), R.id.switch_tab_view, "field 'switchTabView'");
    target.createView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.create_view, "field 'createView'"), R.id.create_view, "field 'createView'");
    // The error label names 'viewpager' after the resource id, while the field itself is
    // viewPager.
    target.viewPager = (NonSwipeableViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    // statusView is declared as a plain View, so no castView step is needed.
    target.statusView = (View) finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.topBar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.top_bar, "field 'topBar'"), R.id.top_bar, "field 'topBar'");
    // This input view also hosts the expression panel that the fragment sets up.
    target.inputView = (NewCommentInputView) finder.castView((View) finder.findRequiredView(source, R.id.input_view, "field 'inputView'"), R.id.input_view, "field 'inputView'");
    target.createTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.create_tv, "field 'createTv'"), R.id.create_tv, "field 'createTv'");
  }

  @Override
  public void unbind(T target) {
    // Runs from ButterKnife.unbind in the fragment's onDestroyView, so these fields are null after
    // the view is torn down.
    target.searchView = null;
    target.switchTabView = null;
    target.createView = null;
    target.viewPager = null;
    target.statusView = null;
    target.topBar = null;
    target.inputView = null;
    target.createTv = null;
  }
}
