/*
 * Binds ArticleMoreActivity's list, swipe layout and title bar fields to their layout ids, then
 * clears them again. Each findRequiredView call throws if its id is missing from the layout, and
 * the quoted field name goes into that error message. castView converts each view to its field's
 * type, and unbind nulls all three so the activity stops referring to the views.
 */
package com.brasavia.xuejiebang.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class ArticleMoreActivity$$ViewBinder<T extends ArticleMoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
        target.recycleView = (LoadMoreRecyclerView) finder.castView(view, R.id.recycle_view, "field 'recycleView'");
        view = (View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
        target.swipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
        view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    }

    @Override
    public void unbind(T target) {
        target.recycleView = null;
        target.swipeLayout = null;
        target.titleBar = null;
    }
}
