package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

/**
 * Butter Knife binder that fills the three view fields of an astro row's ContentViewHolder by id.
 * findRequiredView fails, reporting the given field description, if a view is missing from the
 * layout. unbind sets the same fields back to null.
 */
public class AstroSettingRecycleAdapter$ContentViewHolder$$ViewBinder<T extends AstroSettingRecycleAdapter.ContentViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.astroImage = finder.castView((View) finder.findRequiredView(source, R.id.astro_img, "field 'astroImg'"), R.id.astro_img, "field 'astroImg'");
        target.nameView = finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
        target.timeView = finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
    }

    @Override
    public void unbind(T target) {
        target.astroImage = null;
        target.nameView = null;
        target.timeView = null;
    }
}
