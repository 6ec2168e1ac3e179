/*
 * Connects a new-sister row's holder to its views. bind fetches eight round images, a title
 * layout, an image container and a divider from source by id and stores them in the holder's
 * fields; unbind clears those eleven fields. The holder's fields are usable only after bind.
 */
package com.brasavia.xuejiebang.adapters;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.RoundImageView;

public class SisterMomentRecyclerAdapter$NewSisterViewHolder$$ViewBinder<T extends SisterMomentRecyclerAdapter.NewSisterViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The eight images follow a fixed sequence of ids from img0 to img7. Each lookup throws if its
   * id is absent or its view is not a RoundImageView, so the layout must contain all eight.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img0, "field 'img0'"), R.id.img0, "field 'img0'");
    target.img0 = (RoundImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img1, "field 'img1'"), R.id.img1, "field 'img1'");
    target.img1 = (RoundImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img2, "field 'img2'"), R.id.img2, "field 'img2'");
    target.img2 = (RoundImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img3, "field 'img3'"), R.id.img3, "field 'img3'");
    target.img3 = (RoundImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img4, "field 'img4'"), R.id.img4, "field 'img4'");
    target.img4 = (RoundImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img5, "field 'img5'"), R.id.img5, "field 'img5'");
    target.img5 = (RoundImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img6, "field 'img6'"), R.id.img6, "field 'img6'");
    target.img6 = (RoundImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img7, "field 'img7'"), R.id.img7, "field 'img7'");
    target.img7 = (RoundImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'"), R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = (LinearLayout) view;
    // The container is cast to the percent-support relative layout, so a layout that declares it
    // as another class fails the castView check.
    view = finder.castView((View) finder.findRequiredView(source, R.id.img_container_layout, "field 'imgContainerLayout'"), R.id.img_container_layout, "field 'imgContainerLayout'");
    target.imgContainerLayout = (PercentRelativeLayout) view;
    // There is no castView here because the divider field is typed as View.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
  }

  /**
   * Clears the same eleven references, in the order bind set them.
   */
  @Override
  public void unbind(T target) {
    target.img0 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.img6 = null;
    target.img7 = null;
    target.titleLayout = null;
    target.imgContainerLayout = null;
    target.divider = null;
  }
}
