/*
 * Copies six views out of an inflated layout into the matching fields of a BestLikeSisterActivity,
 * looking up each one by its resource id. bind fills the fields and unbind clears the same six.
 * The target's fields are assigned directly, so they cannot be private.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class BestLikeSisterActivity$$ViewBinder<T extends BestLikeSisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: if the id is missing from the layout, ButterKnife raises an
        // error naming the field, so a field is never silently left null.
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progressBar = finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.show_info_0, "field 'showInfo0'");
        target.showInfo0 = finder.castView(view, R.id.show_info_0, "field 'showInfo0'");
        view = finder.findRequiredView(source, R.id.show_info_1, "field 'showInfo1'");
        target.showInfo1 = finder.castView(view, R.id.show_info_1, "field 'showInfo1'");
        view = finder.findRequiredView(source, R.id.show_info_2, "field 'showInfo2'");
        target.showInfo2 = finder.castView(view, R.id.show_info_2, "field 'showInfo2'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
        target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    }

    @Override
    public void unbind(final T target) {
        // Clearing the fields drops the activity's references to its views once they are released.
        target.progressBar = null;
        target.showInfo0 = null;
        target.showInfo1 = null;
        target.showInfo2 = null;
        target.titleBar = null;
        target.swipeLayout = null;
    }
}
