/*
 * Finds the animation image and the text view of CacheAnimationDialog by id, casts each to its
 * field type and stores it on the target. unbind sets both fields back to null. Binding fails if
 * either id is absent from the view.
 */
package com.brasavia.xuejiebang.ui.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class CacheAnimationDialog$$ViewBinder<T extends CacheAnimationDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_cache_animation, "field 'ivCache'");
    target.animationImage = (ImageView) finder.castView(view, R.id.iv_cache_animation, "field 'ivCache'");
    view = (View) finder.findRequiredView(source, R.id.tv_cache_animation, "field 'tvCache'");
    target.cacheText = (TextView) finder.castView(view, R.id.tv_cache_animation, "field 'tvCache'");
  }

  @Override
  public void unbind(T target) {
    target.animationImage = null;
    target.cacheText = null;
  }
}
