/*
 * Wires the two fields bound in UserQuestionFragment to views found by id in the given source, and
 * clears them on unbind so the fragment holds no view references once its view is gone.
 */
package com.brasavia.xuejiebang.ui.fragment.user;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

public class UserQuestionFragment$$ViewBinder<T extends UserQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Both views are looked up as required, and the quoted field name is passed along for
    // ButterKnife's error message.
    target.recyclerView = (LoadMoreRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.layoutItem = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'"), R.id.layout_item, "field 'layoutItem'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.layoutItem = null;
  }
}
