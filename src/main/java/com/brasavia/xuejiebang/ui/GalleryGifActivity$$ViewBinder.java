/*
 * Links the single image view in GalleryGifActivity's layout to its gifIv field, and nulls it in
 * unbind.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class GalleryGifActivity$$ViewBinder<T extends GalleryGifActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gif_iv, "field 'gifIv'");
    target.gifIv = finder.castView(view, R.id.gif_iv, "field 'gifIv'");
  }

  @Override
  public void unbind(T target) {
    target.gifIv = null;
  }
}
