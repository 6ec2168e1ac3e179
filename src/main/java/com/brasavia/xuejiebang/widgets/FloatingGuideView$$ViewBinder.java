/*
 * Fills FloatingGuideView's title text and root container from its inflated layout by id, failing
 * if either one is missing or of the wrong type, and nulls both on unbind so the view no longer
 * holds them.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class FloatingGuideView$$ViewBinder<T extends FloatingGuideView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.titleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv, "field 'tv'"), R.id.tv, "field 'tv'");
        target.rootLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'"), R.id.root_layout, "field 'rootLayout'");
    }

    @Override
    public void unbind(T target) {
        target.titleView = null;
        target.rootLayout = null;
    }
}
