/*
 * Connects MyGroupTagView's three tag fields to the views with ids tag0, tag1 and tag2 when
 * ButterKnife binds, failing if any of them is absent from the layout.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class MyGroupTagView$$ViewBinder<T extends MyGroupTagView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag0, "field 'tag0'");
    target.firstTagView = finder.castView(view, R.id.tag0, "field 'tag0'");
    view = finder.findRequiredView(source, R.id.tag1, "field 'tag1'");
    target.secondTagView = finder.castView(view, R.id.tag1, "field 'tag1'");
    view = finder.findRequiredView(source, R.id.tag2, "field 'tag2'");
    target.thirdTagView = finder.castView(view, R.id.tag2, "field 'tag2'");
  }

  /**
   * Clearing the references lets the views be collected once the target is done with them.
   */
  @Override public void unbind(T target) {
    target.firstTagView = null;
    target.secondTagView = null;
    target.thirdTagView = null;
  }
}
