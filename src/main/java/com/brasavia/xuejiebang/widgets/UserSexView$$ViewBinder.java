/*
 * Finds the three views of a UserSexView by resource id under source and casts each one to its
 * field's type. unbind nulls those fields again.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class UserSexView$$ViewBinder<T extends com.brasavia.xuejiebang.widgets.UserSexView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws when the id is absent from source, naming the field in the error.
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.sex_tv, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.sex_view, "field 'sexView'");
    target.sexView = finder.castView(view, R.id.sex_view, "field 'sexView'");
    view = finder.findRequiredView(source, R.id.sex_img, "field 'sexImg'");
    target.sexImg = finder.castView(view, R.id.sex_img, "field 'sexImg'");
  }

  @Override public void unbind(T target) {
    target.sexTv = null;
    target.sexView = null;
    target.sexImg = null;
  }
}
