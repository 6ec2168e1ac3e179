/*
 * Binds the views of TimeLineThumbGalleryView by id into its fields: the image group, the
 * picture-count text and the first four thumbnails. bind runs when ButterKnife.bind is called on
 * the view, and unbind clears the same six fields.
 */
package com.brasavia.xuejiebang.widgets;

import com.brasavia.xuejiebang.views.RoundCornerImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

public class TimeLineThumbGalleryView$$ViewBinder<T extends TimeLineThumbGalleryView> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails, naming the quoted field, when an id is missing from the layout, so the
   * layout must contain all six ids.
   */
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img_group, "field 'imgGroup'"), R.id.img_group, "field 'imgGroup'");
    target.imgGroup = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img_number_tv, "field 'imgNumberTv'"), R.id.img_number_tv, "field 'imgNumberTv'");
    target.imgNumberTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.iv0, "field 'iv0'"), R.id.iv0, "field 'iv0'");
    target.thumbView0 = (RoundCornerImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.iv1, "field 'iv1'"), R.id.iv1, "field 'iv1'");
    target.thumbView1 = (RoundCornerImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.iv2, "field 'iv2'"), R.id.iv2, "field 'iv2'");
    target.thumbView2 = (RoundCornerImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.iv3, "field 'iv3'"), R.id.iv3, "field 'iv3'");
    target.thumbView3 = (RoundCornerImageView) view;
  }

  /**
   * Drops the six view references; the fields can only be used again after another bind.
   */
  @Override public void unbind(T target) {
    target.imgGroup = null;
    target.imgNumberTv = null;
    target.thumbView0 = null;
    target.thumbView1 = null;
    target.thumbView2 = null;
    target.thumbView3 = null;
  }
}
