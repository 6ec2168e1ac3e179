/*
 * Looks up each view that QuestionVoteSelectView needs by resource id through ButterKnife's Finder
 * and stores it in the matching package-visible field. unbind sets the same seven fields back to
 * null so the target no longer holds the views.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class QuestionVoteSelectView$$ViewBinder<T extends QuestionVoteSelectView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is missing, so every id
        // here must exist in the layout inflated into the target.
        view = finder.findRequiredView(source, R.id.tv_options, "field 'tvOptions'");
        target.tvOptions = finder.castView(view, R.id.tv_options, "field 'tvOptions'");
        view = finder.findRequiredView(source, R.id.options_group, "field 'optionsGroup'");
        target.optionsGroup = finder.castView(view, R.id.options_group, "field 'optionsGroup'");
        view = finder.findRequiredView(source, R.id.select_view, "field 'selectView'");
        // selectView and selectViewBefore are declared as plain View, so they are assigned without
        // castView.
        target.selectView = view;
        view = finder.findRequiredView(source, R.id.select_view_before, "field 'selectViewBefore'");
        target.selectViewBefore = view;
        view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
        target.numTv = finder.castView(view, R.id.num_tv, "field 'numTv'");
        view = finder.findRequiredView(source, R.id.percent_tv, "field 'percentTv'");
        target.percentTv = finder.castView(view, R.id.percent_tv, "field 'percentTv'");
        view = finder.findRequiredView(source, R.id.percent_layout, "field 'percentLayout'");
        target.percentLayout = finder.castView(view, R.id.percent_layout, "field 'percentLayout'");
    }

    @Override
    public void unbind(T target) {
        target.tvOptions = null;
        target.optionsGroup = null;
        target.selectView = null;
        target.selectViewBefore = null;
        target.numTv = null;
        target.percentTv = null;
        target.percentLayout = null;
    }
}
