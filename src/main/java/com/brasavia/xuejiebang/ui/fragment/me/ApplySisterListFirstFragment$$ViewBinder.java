/*
 * Connects the image and text fields of ApplySisterListFirstFragment to their views. bind finds
 * each id in the source, casts it and stores it on the target, and unbind clears both fields so
 * the views can be let go.
 */
package com.brasavia.xuejiebang.ui.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class ApplySisterListFirstFragment$$ViewBinder<T extends ApplySisterListFirstFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted label when the id is absent, so binding stops
        // there instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.apply_img, "field 'applyImg'");
        target.applyImage = (ImageView) finder.castView(view, R.id.apply_img, "field 'applyImg'");
        view = (View) finder.findRequiredView(source, R.id.apply_tv, "field 'applyTv'");
        target.applyText = (TextView) finder.castView(view, R.id.apply_tv, "field 'applyTv'");
    }

    @Override
    public void unbind(T target) {
        target.applyImage = null;
        target.applyText = null;
    }
}
