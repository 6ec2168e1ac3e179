/*
 * ButterKnife view binder for the organization details screen. bind finds each of four required
 * views in the source by resource id, casts it to the field's type and stores it on the target.
 * unbind clears those same four fields. The field description passed to each lookup is what
 * ButterKnife reports when a required view is missing or has the wrong type.
 */
package com.brasavia.xuejiebang.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class OrganizationDetatilsActivity$$ViewBinder<T extends com.brasavia.xuejiebang.ui.OrganizationDetatilsActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Each assignment does a required lookup followed by a checked cast, and both steps carry
		// the same id and field name for error reporting.
		target.recyclerView = (LoadMoreRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
		target.swipeLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout, "field 'swipeLayout'");
		target.titleBar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
		target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
	}

	@Override
	public void unbind(T target) {
		// Clears exactly the fields that bind set, so the target keeps no references into the old
		// view tree.
		target.recyclerView = null;
		target.swipeLayout = null;
		target.titleBar = null;
		target.progressBar = null;
	}
}
