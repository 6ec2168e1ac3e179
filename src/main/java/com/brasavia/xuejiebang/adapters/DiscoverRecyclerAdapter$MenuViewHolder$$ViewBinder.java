/*
 * Binds the menu row's views to a MenuViewHolder. These are five clickable entry containers, the
 * unread-count text, and the cooperation icon and label. Each view is required and cast to its
 * field's type, and unbind nulls all eight fields.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class DiscoverRecyclerAdapter$MenuViewHolder$$ViewBinder<T extends DiscoverRecyclerAdapter.MenuViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.bangbangView = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, R.id.bangbang_view, "field 'bangbangView'"), R.id.bangbang_view, "field 'bangbangView'");
        target.wishWallView = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.wish_wall_view, "field 'wishWallView'"), R.id.wish_wall_view, "field 'wishWallView'");
        target.makeGoldView = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.make_gold_view, "field 'makeGoldView'"), R.id.make_gold_view, "field 'makeGoldView'");
        target.goldMarketView = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.gold_market_view, "field 'goldMarketView'"), R.id.gold_market_view, "field 'goldMarketView'");
        target.appMarketView = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.app_market_view, "field 'appMarketView'"), R.id.app_market_view, "field 'appMarketView'");
        target.reddotTv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.reddot_tv, "field 'reddotTv'"), R.id.reddot_tv, "field 'reddotTv'");
        // The resource ids for the cooperation icon and label carry a discover prefix that the
        // field names lack, so a lookup by field name alone would not match.
        target.ivCooperation = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.iv_discover_cooperation, "field 'ivCooperation'"), R.id.iv_discover_cooperation, "field 'ivCooperation'");
        target.tvCooperation = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_discover_cooperation, "field 'tvCooperation'"), R.id.tv_discover_cooperation, "field 'tvCooperation'");
    }

    @Override
    public void unbind(T target) {
        target.bangbangView = null;
        target.wishWallView = null;
        target.makeGoldView = null;
        target.goldMarketView = null;
        target.appMarketView = null;
        target.reddotTv = null;
        target.ivCooperation = null;
        target.tvCooperation = null;
    }
}
