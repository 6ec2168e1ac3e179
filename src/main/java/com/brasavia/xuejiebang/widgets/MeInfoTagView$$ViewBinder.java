/*
 * Connects MeInfoTagView's four tag text views and its inner flow layout to their ids and clears
 * them again. The ids tag0 to tag3 fill the fields tag0View to tag3View, while the text quoted to
 * findRequiredView names the id. unbind nulls all five fields.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class MeInfoTagView$$ViewBinder<T extends MeInfoTagView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag0, "field 'tag0'");
    target.tag0View = finder.castView(view, R.id.tag0, "field 'tag0'");
    view = finder.findRequiredView(source, R.id.tag1, "field 'tag1'");
    target.tag1View = finder.castView(view, R.id.tag1, "field 'tag1'");
    view = finder.findRequiredView(source, R.id.tag2, "field 'tag2'");
    target.tag2View = finder.castView(view, R.id.tag2, "field 'tag2'");
    view = finder.findRequiredView(source, R.id.tag3, "field 'tag3'");
    target.tag3View = finder.castView(view, R.id.tag3, "field 'tag3'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
  }

  @Override public void unbind(T target) {
    target.tag0View = null;
    target.tag1View = null;
    target.tag2View = null;
    target.tag3View = null;
    target.flowLayout = null;
  }

}
