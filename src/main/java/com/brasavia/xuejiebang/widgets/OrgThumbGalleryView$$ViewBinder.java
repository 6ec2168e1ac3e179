/*
 * ButterKnife view binder for OrgThumbGalleryView. bind finds each required view by id in the
 * source, casts it to the field's type and assigns it to the target. unbind clears the same five
 * fields. findRequiredView throws if an id is missing from the layout, and castView throws if the
 * view has the wrong type. Either way, the description string is put into the message.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class OrgThumbGalleryView$$ViewBinder<T extends OrgThumbGalleryView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.firstImage = (ClickableImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_0, "field 'img0'"), R.id.img_0, "field 'img0'");
    target.secondImage = (ClickableImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_1, "field 'img1'"), R.id.img_1, "field 'img1'");
    target.thirdImage = (ClickableImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_2, "field 'img2'"), R.id.img_2, "field 'img2'");
    target.imgNumberTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.img_number_tv, "field 'imgNumberTv'"), R.id.img_number_tv, "field 'imgNumberTv'");
    target.img2View = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.img2_view, "field 'img2View'"), R.id.img2_view, "field 'img2View'");
  }

  /**
   * Sets every field bound above back to null, so the target no longer refers to the inflated
   * views.
   */
  @Override public void unbind(T target) {
    target.firstImage = null;
    target.secondImage = null;
    target.thirdImage = null;
    target.imgNumberTv = null;
    target.img2View = null;
  }
}
