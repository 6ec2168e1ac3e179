/*
 * ButterKnife binder for ShareAllPopWindow: bind finds R.id.share_gl in the source view, casts it
 * and stores it in shareGrid, and unbind clears that field. findRequiredView fails with an
 * exception when the view is missing.
 */
package com.brasavia.xuejiebang.widgets.popwindow;

import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class ShareAllPopWindow$$ViewBinder<T extends ShareAllPopWindow> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.share_gl, "field 'shareGl'");
        target.shareGrid = finder.castView(view, R.id.share_gl, "field 'shareGl'");
    }

    @Override public void unbind(T target) {
        target.shareGrid = null;
    }
}
