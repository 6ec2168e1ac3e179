/*
 * Connects a BorderFlowView to the four text views in its inflated layout. bind looks up each one
 * by id in the source, casts it to the field type and stores it on the target, and unbind clears
 * the same four fields.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class BorderFlowView$$ViewBinder<T extends BorderFlowView> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description if the id is absent, so the
		// layout must contain all four ids.
		view = finder.findRequiredView(source, R.id.border_tv_0, "field 'borderTv0'");
		target.borderTv0 = finder.castView(view, R.id.border_tv_0, "field 'borderTv0'");
		view = finder.findRequiredView(source, R.id.border_tv_1, "field 'borderTv1'");
		target.borderTv1 = finder.castView(view, R.id.border_tv_1, "field 'borderTv1'");
		view = finder.findRequiredView(source, R.id.border_tv_2, "field 'borderTv2'");
		target.borderTv2 = finder.castView(view, R.id.border_tv_2, "field 'borderTv2'");
		view = finder.findRequiredView(source, R.id.border_tv_3, "field 'borderTv3'");
		target.borderTv3 = finder.castView(view, R.id.border_tv_3, "field 'borderTv3'");
	}

	@Override public void unbind(T target) {
		target.borderTv0 = null;
		target.borderTv1 = null;
		target.borderTv2 = null;
		target.borderTv3 = null;
	}
}
