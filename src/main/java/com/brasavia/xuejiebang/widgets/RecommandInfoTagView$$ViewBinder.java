/*
 * Looks up the four tag TextViews and the flow layout of a RecommandInfoTagView by id through
 * ButterKnife's Finder and assigns them to its fields. unbind nulls the same five fields.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.FlowLayout;

public class RecommandInfoTagView$$ViewBinder<T extends RecommandInfoTagView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tag0, "field 'tag0'");
        // The quoted names used in the error messages ('tag0' and so on) differ from the field
        // names, which are tagView0 to tagView3.
        target.tagView0 = finder.castView(view, R.id.tag0, "field 'tag0'");
        view = finder.findRequiredView(source, R.id.tag1, "field 'tag1'");
        target.tagView1 = finder.castView(view, R.id.tag1, "field 'tag1'");
        view = finder.findRequiredView(source, R.id.tag2, "field 'tag2'");
        target.tagView2 = finder.castView(view, R.id.tag2, "field 'tag2'");
        view = finder.findRequiredView(source, R.id.tag3, "field 'tag3'");
        target.tagView3 = finder.castView(view, R.id.tag3, "field 'tag3'");
        view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
        target.flowLayout = finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
    }

    @Override
    public void unbind(T target) {
        target.tagView0 = null;
        target.tagView1 = null;
        target.tagView2 = null;
        target.tagView3 = null;
        target.flowLayout = null;
    }
}
