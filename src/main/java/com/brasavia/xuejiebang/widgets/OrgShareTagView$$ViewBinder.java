/*
 * Connects OrgShareTagView's spot image and content text fields to the views spot_iv and
 * content_tv when ButterKnife binds, failing if either is missing, and sets both fields back to
 * null on unbind.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class OrgShareTagView$$ViewBinder<T extends OrgShareTagView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spot_iv, "field 'spotIv'");
    target.spotImageView = finder.castView(view, R.id.spot_iv, "field 'spotIv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTextView = finder.castView(view, R.id.content_tv, "field 'contentTv'");
  }

  @Override public void unbind(T target) {
    target.spotImageView = null;
    target.contentTextView = null;
  }
}
