/*
 * Binds AskSeniorActivity's horizontal senior list to sister_recycle_view, and bind throws if the
 * layout lacks that id. unbind clears the field again. The activity looks up its other views
 * itself with findViewById.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

public class AskSeniorActivity$$ViewBinder<T extends AskSeniorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.sister_recycle_view, "field 'sisterRecycleView'");
        target.sisterRecycleView = (LoadMoreRecyclerView) finder.castView(view, R.id.sister_recycle_view, "field 'sisterRecycleView'");
    }

    @Override
    public void unbind(T target) {
        target.sisterRecycleView = null;
    }
}
