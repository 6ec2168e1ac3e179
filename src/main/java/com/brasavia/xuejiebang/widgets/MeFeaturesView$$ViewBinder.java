/*
 * Connects MeFeaturesView's four view fields to their views by id and clears them again. bind
 * looks up each id in source with findRequiredView, which fails with the quoted field name when
 * the view is missing, and casts it to the field's type; unbind sets all four fields to null.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class MeFeaturesView$$ViewBinder<T extends MeFeaturesView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feature_img, "field 'featureImg'");
    target.featureImg = finder.castView(view, R.id.feature_img, "field 'featureImg'");
    view = finder.findRequiredView(source, R.id.feature_tv, "field 'featureTv'");
    target.featureTv = finder.castView(view, R.id.feature_tv, "field 'featureTv'");
    view = finder.findRequiredView(source, R.id.feature_number_tv, "field 'featureNumberTv'");
    target.featureNumberTv = finder.castView(view, R.id.feature_number_tv, "field 'featureNumberTv'");
    view = finder.findRequiredView(source, R.id.feature_none_tv, "field 'featureNoneTv'");
    target.featureNoneTv = finder.castView(view, R.id.feature_none_tv, "field 'featureNoneTv'");
  }

  @Override public void unbind(T target) {
    target.featureImg = null;
    target.featureTv = null;
    target.featureNumberTv = null;
    target.featureNoneTv = null;
  }

}
