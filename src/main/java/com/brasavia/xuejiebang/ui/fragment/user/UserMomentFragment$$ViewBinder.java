/*
 * Binds UserMomentFragment's two views with ButterKnife. bind finds recycler_view and layout_item
 * in source, casts them to LoadMoreRecyclerView and FrameLayout, and stores them in the fragment's
 * package-visible fields.
 */
package com.brasavia.xuejiebang.ui.fragment.user;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;

public class UserMomentFragment$$ViewBinder<T extends UserMomentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView reports an error naming the field if the id is not in source.
        View view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (LoadMoreRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        target.layoutItem = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'"), R.id.layout_item, "field 'layoutItem'");
    }

    @Override
    public void unbind(T target) {
        // Clears both references so the fragment holds no views after unbinding.
        target.recyclerView = null;
        target.layoutItem = null;
    }
}
