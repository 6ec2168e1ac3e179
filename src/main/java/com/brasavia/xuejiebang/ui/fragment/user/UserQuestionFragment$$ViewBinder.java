package com.brasavia.xuejiebang.ui.fragment.user;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

public class UserQuestionFragment$$ViewBinder<T extends UserQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void a(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (LoadMoreRecyclerView) finder.a((View) finder.a(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.layoutItem = (FrameLayout) finder.a((View) finder.a(source, R.id.layout_item, "field 'layoutItem'"), R.id.layout_item, "field 'layoutItem'");
  }

  @Override
  public void a(T target) {
    target.recyclerView = null;
    target.layoutItem = null;
  }
}
