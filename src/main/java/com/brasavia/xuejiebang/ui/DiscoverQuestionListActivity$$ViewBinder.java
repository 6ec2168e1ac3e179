/*
 * Binds the views of DiscoverQuestionListActivity to its fields by resource id and clears them
 * again on unbind. Each lookup uses findRequiredView, which in ButterKnife fails with an error
 * naming the field when the id is absent from the layout.
 */
package com.brasavia.xuejiebang.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class DiscoverQuestionListActivity$$ViewBinder<T extends DiscoverQuestionListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView checks that the found view fits the field's type; grayLayer is a plain View, so
        // its lookup skips this step.
        view = finder.castView((View) finder.findRequiredView(source, R.id.lmrview, "field 'lmrview'"), R.id.lmrview, "field 'lmrview'");
        target.recyclerView = (LoadMoreRecyclerView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout, "field 'swipeLayout'");
        target.swipeLayout = (SwipeRefreshLayout) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
        target.titleBar = (TitleBar) view;
        view = (View) finder.findRequiredView(source, R.id.grayLayer, "field 'grayLayer'");
        target.grayLayer = view;
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.swipeLayout = null;
        target.titleBar = null;
        target.grayLayer = null;
    }
}
