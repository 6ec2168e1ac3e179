/*
 * Binds the four views of OrganizationMomentDetatilsActivity: the swipe-refresh layout, title bar,
 * list and comment input. Each lookup and cast is done in one statement with an explicit cast to
 * the field's type. A missing id makes findRequiredView fail during bind, naming the field, and
 * unbind sets all four fields back to null.
 */
package com.brasavia.xuejiebang.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class OrganizationMomentDetatilsActivity$$ViewBinder<T extends com.brasavia.xuejiebang.ui.OrganizationMomentDetatilsActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Each explicit cast matches the field's declared type, so changing a field's type means
		// changing its cast here too.
		target.swipeLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout, "field 'swipeLayout'");
		target.titleBar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
		target.recyclerView = (LoadMoreRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
		target.commentView = (NewCommentInputView) finder.castView((View) finder.findRequiredView(source, R.id.comment_view, "field 'commentView'"), R.id.comment_view, "field 'commentView'");
	}

	@Override
	public void unbind(T target) {
		target.swipeLayout = null;
		target.titleBar = null;
		target.recyclerView = null;
		target.commentView = null;
	}
}
