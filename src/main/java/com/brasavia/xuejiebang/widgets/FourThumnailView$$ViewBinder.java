/*
 * Looks up the four image slots, the count text and the image container of FourThumnailView's
 * layout by id and stores them in its fields. A lookup fails if an id is missing or the view has
 * another type. unbind sets all six fields back to null, so the widget no longer holds the views.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class FourThumnailView$$ViewBinder<T extends FourThumnailView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.firstImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv0, "field 'iv0'"), R.id.iv0, "field 'iv0'");
        target.secondImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv1, "field 'iv1'"), R.id.iv1, "field 'iv1'");
        target.thirdImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv2, "field 'iv2'"), R.id.iv2, "field 'iv2'");
        target.fourthImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv3, "field 'iv3'"), R.id.iv3, "field 'iv3'");
        // countText is the TextView with id tv3, the one that FourThumnailView fills with the
        // total count.
        target.countText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv3, "field 'tv3'"), R.id.tv3, "field 'tv3'");
        target.imageContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.img_container, "field 'imgContainer'"), R.id.img_container, "field 'imgContainer'");
    }

    @Override
    public void unbind(T target) {
        target.firstImage = null;
        target.secondImage = null;
        target.thirdImage = null;
        target.fourthImage = null;
        target.countText = null;
        target.imageContainer = null;
    }
}
