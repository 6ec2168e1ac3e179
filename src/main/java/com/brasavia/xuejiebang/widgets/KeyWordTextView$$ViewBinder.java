/*
 * Fills the titleTv field of a KeyWordTextView from the required view with id title_tv, failing
 * with the quoted field description if it is absent, and nulls the field on unbind.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class KeyWordTextView$$ViewBinder<T extends KeyWordTextView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    }

    @Override
    public void unbind(T target) {
        target.titleTv = null;
    }
}
