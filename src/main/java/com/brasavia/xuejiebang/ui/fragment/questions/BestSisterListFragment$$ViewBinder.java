/*
 * Binds the two views that BestSisterListFragment needs, the cover image and the ranking widget,
 * from an inflated layout, and nulls them again on unbind. Each lookup is required, so a layout
 * lacking either id fails at bind time with the field named in the message.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.BestSisterView;

public class BestSisterListFragment$$ViewBinder<T extends BestSisterListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_view, "field 'coverView'");
    target.coverView = finder.castView(view, R.id.cover_view, "field 'coverView'");
    view = finder.findRequiredView(source, R.id.best_sister_view, "field 'bestSisterView'");
    target.bestSisterView = finder.castView(view, R.id.best_sister_view, "field 'bestSisterView'");
  }

  @Override public void unbind(T target) {
    target.coverView = null;
    target.bestSisterView = null;
  }
}
