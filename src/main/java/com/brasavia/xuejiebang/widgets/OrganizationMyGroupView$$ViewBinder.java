/*
 * Binds the four widget fields of OrganizationMyGroupView, including the add label, by looking
 * each id up under the source, and nulls them on unbind.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class OrganizationMyGroupView$$ViewBinder<T extends OrganizationMyGroupView> implements ButterKnife.ViewBinder<T> {
    /**
     * Each required lookup throws with the quoted field name if the id is missing; castView
     * converts the view to the field's type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
        target.coverIv = finder.castView(view, R.id.cover_iv, "field 'coverIv'");
        view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
        target.contentView = finder.castView(view, R.id.content_view, "field 'contentView'");
        view = (View) finder.findRequiredView(source, R.id.add_org_tv, "field 'addOrgTv'");
        target.addOrgTv = finder.castView(view, R.id.add_org_tv, "field 'addOrgTv'");
    }

    /**
     * Clears every field bind assigned, so no view stays referenced after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.coverIv = null;
        target.titleTv = null;
        target.contentView = null;
        target.addOrgTv = null;
    }
}
