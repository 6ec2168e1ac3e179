/*
 * Fills the six tag text fields and the flowLayout field of a GroupTagView from views found by id
 * in its layout. On unbind it sets all seven back to null, so the target no longer holds those
 * views through its fields.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class GroupTagView$$ViewBinder<T extends GroupTagView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: a layout lacking any of tag0 to tag5 or flow_layout makes
        // binding fail, and the quoted field name identifies which one.
        view = finder.findRequiredView(source, R.id.tag0, "field 'tag0'");
        target.tag0 = finder.castView(view, R.id.tag0, "field 'tag0'");
        view = finder.findRequiredView(source, R.id.tag1, "field 'tag1'");
        target.tag1 = finder.castView(view, R.id.tag1, "field 'tag1'");
        view = finder.findRequiredView(source, R.id.tag2, "field 'tag2'");
        target.tag2 = finder.castView(view, R.id.tag2, "field 'tag2'");
        view = finder.findRequiredView(source, R.id.tag3, "field 'tag3'");
        target.tag3 = finder.castView(view, R.id.tag3, "field 'tag3'");
        view = finder.findRequiredView(source, R.id.tag4, "field 'tag4'");
        target.tag4 = finder.castView(view, R.id.tag4, "field 'tag4'");
        view = finder.findRequiredView(source, R.id.tag5, "field 'tag5'");
        target.tag5 = finder.castView(view, R.id.tag5, "field 'tag5'");
        view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
        target.flowLayout = finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the tagViews list inside GroupTagView keeps its own
        // references to the six text views.
        target.tag0 = null;
        target.tag1 = null;
        target.tag2 = null;
        target.tag3 = null;
        target.tag4 = null;
        target.tag5 = null;
        target.flowLayout = null;
    }
}
