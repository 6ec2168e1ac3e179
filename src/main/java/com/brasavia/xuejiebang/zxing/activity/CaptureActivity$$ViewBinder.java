/*
 * Binds CaptureActivity's three view fields by id through ButterKnife's Finder. bind looks up each
 * view, fails with the quoted field name when a required view is absent, and casts it into the
 * target field. unbind sets all three fields back to null so the views are no longer held.
 */
package com.brasavia.xuejiebang.zxing.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class CaptureActivity$$ViewBinder<T extends CaptureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.preview_view, "field 'previewView'");
    target.previewView = finder.castView(view, R.id.preview_view, "field 'previewView'");
    view = finder.findRequiredView(source, R.id.light_tv, "field 'lightTv'");
    target.lightTv = finder.castView(view, R.id.light_tv, "field 'lightTv'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.previewView = null;
    target.lightTv = null;
  }
}
