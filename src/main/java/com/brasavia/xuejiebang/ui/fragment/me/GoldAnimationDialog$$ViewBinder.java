/*
 * Binds the animation image and the coin-count text of GoldAnimationDialog, failing if either id
 * is missing or of another type. unbind nulls both fields, and the dialog's 1500 ms timer callback
 * checks the text field before it uses it.
 */
package com.brasavia.xuejiebang.ui.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class GoldAnimationDialog$$ViewBinder<T extends GoldAnimationDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.animation_img, "field 'animationImg'");
        target.animationImage = (ImageView) finder.castView(view, R.id.animation_img, "field 'animationImg'");
        view = (View) finder.findRequiredView(source, R.id.gold_count_tv, "field 'goldCountTv'");
        target.goldCountText = (TextView) finder.castView(view, R.id.gold_count_tv, "field 'goldCountTv'");
    }

    @Override
    public void unbind(T target) {
        target.animationImage = null;
        target.goldCountText = null;
    }
}
