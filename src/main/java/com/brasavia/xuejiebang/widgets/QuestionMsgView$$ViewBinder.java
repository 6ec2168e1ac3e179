/*
 * Binds the three child views of a QuestionMsgView after its layout is inflated and clears them on
 * unbind. Each view is looked up by id in the source and cast to its field's type; a missing id or
 * wrong type makes the finder fail with the quoted field name.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class QuestionMsgView$$ViewBinder<T extends com.brasavia.xuejiebang.widgets.QuestionMsgView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
    target.countTv = (TextView) finder.castView(view, R.id.count_tv, "field 'countTv'");
    view = (View) finder.findRequiredView(source, R.id.bg_iv, "field 'bgIv'");
    target.bgIv = (ImageView) finder.castView(view, R.id.bg_iv, "field 'bgIv'");
    view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout) finder.castView(view, R.id.container, "field 'container'");
  }

  @Override
  public void unbind(final T target) {
    // After these fields are nulled, the target must not touch them until bind runs again.
    target.countTv = null;
    target.bgIv = null;
    target.container = null;
  }
}
