/*
 * Finds the single required banner_view in source, casts it to BannerView and stores it on the
 * BannerViewHolder; unbind sets that field back to null.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.BannerView;

public class DiscoverRecyclerAdapter$BannerViewHolder$$ViewBinder<T extends DiscoverRecyclerAdapter.BannerViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.bannerView = (BannerView) finder.castView((View)finder.findRequiredView(source, R.id.banner_view, "field 'bannerView'"), R.id.banner_view, "field 'bannerView'");
    }

    @Override
    public void unbind(T target) {
        target.bannerView = null;
    }
}
