/*
 * Copies the three views of EmptyContentView's inflated layout into its @Bind fields, looking each
 * one up by id in the given source, and clears them again on unbind.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class EmptyContentView$$ViewBinder<T extends EmptyContentView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is absent, and
        // castView fails if the view found is not of the expected type.
        target.imageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_view, "field 'imageView'"), R.id.image_view, "field 'imageView'");
        target.textView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
        target.layoutItem = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'"), R.id.layout_item, "field 'layoutItem'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the target's references to the views.
        target.imageView = null;
        target.textView = null;
        target.layoutItem = null;
    }
}
