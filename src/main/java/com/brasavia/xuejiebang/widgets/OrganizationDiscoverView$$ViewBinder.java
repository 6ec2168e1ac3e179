/*
 * Binds the five widget fields of OrganizationDiscoverView to views looked up by id under a
 * source, and clears them again on unbind, so the host's fields are filled before it uses them.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class OrganizationDiscoverView$$ViewBinder<T extends OrganizationDiscoverView> implements ButterKnife.ViewBinder<T> {
    /**
     * Each required lookup throws if its id is absent, using the quoted field name in the message;
     * castView then converts the found view to the field's declared type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
        target.coverIv = finder.castView(view, R.id.cover_iv, "field 'coverIv'");
        view = (View) finder.findRequiredView(source, R.id.user_number_tv, "field 'userNumberTv'");
        target.userNumberTv = finder.castView(view, R.id.user_number_tv, "field 'userNumberTv'");
        view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.tag_tv, "field 'tagTv'");
        target.tagTv = finder.castView(view, R.id.tag_tv, "field 'tagTv'");
        view = (View) finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
        target.contentView = finder.castView(view, R.id.content_view, "field 'contentView'");
    }

    /**
     * Nulls every field that bind assigned, so the target holds no view references after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.coverIv = null;
        target.userNumberTv = null;
        target.titleTv = null;
        target.tagTv = null;
        target.contentView = null;
    }
}
