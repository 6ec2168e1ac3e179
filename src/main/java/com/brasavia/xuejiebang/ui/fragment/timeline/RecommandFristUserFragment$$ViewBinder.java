/*
 * Looks up each of the fragment's five annotated views in the given source by resource id and
 * assigns it to the matching package-visible field, then clears all five on unbind.
 * findRequiredView takes a description string for each field, and castView converts the found view
 * to the field's declared type. statusView is assigned as a plain View with no cast.
 */
package com.brasavia.xuejiebang.ui.fragment.timeline;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class RecommandFristUserFragment$$ViewBinder<T extends RecommandFristUserFragment> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// field 'recycleView'
		view = (View) finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
		target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
		// field 'titleBar'
		view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
		target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
		// field 'finishBtn'
		view = (View) finder.findRequiredView(source, R.id.finish_btn, "field 'finishBtn'");
		target.finishBtn = finder.castView(view, R.id.finish_btn, "field 'finishBtn'");
		// field 'finishTv'
		view = (View) finder.findRequiredView(source, R.id.finish_tv, "field 'finishTv'");
		target.finishTv = finder.castView(view, R.id.finish_tv, "field 'finishTv'");
		// field 'statusView'
		view = (View) finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
		target.statusView = view;
	}

	@Override
	public void unbind(T target)
	{
		// Nulling the references releases the fragment's hold on its views; the fragment reaches
		// this through ButterKnife.unbind in onDestroyView.
		target.recycleView = null;
		target.titleBar = null;
		target.finishBtn = null;
		target.finishTv = null;
		target.statusView = null;
	}
}
