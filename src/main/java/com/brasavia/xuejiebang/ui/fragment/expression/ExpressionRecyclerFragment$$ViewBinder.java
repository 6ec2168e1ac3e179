/*
 * Butter Knife view binder for ExpressionRecyclerFragment. bind finds the required recycle_view in
 * the given source and casts it into the fragment's recycleView field, and unbind sets that field
 * back to null.
 */
package com.brasavia.xuejiebang.ui.fragment.expression;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.CustomRecyclerView;

public class ExpressionRecyclerFragment$$ViewBinder<T extends ExpressionRecyclerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recycleView = (CustomRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'"), R.id.recycle_view, "field 'recycleView'");
  }

  @Override
  public void unbind(T target) {
    target.recycleView = null;
  }
}
