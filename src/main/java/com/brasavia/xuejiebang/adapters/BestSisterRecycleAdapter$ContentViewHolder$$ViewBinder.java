/*
 * Looks up the five views of a best-sister row by resource id and stores them in the matching
 * fields of a BestSisterRecycleAdapter.ContentViewHolder, then clears those fields again on
 * unbind.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class BestSisterRecycleAdapter$ContentViewHolder$$ViewBinder<T extends BestSisterRecycleAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every view is required, so findRequiredView fails with the quoted field name if the
        // inflated row lacks that id, and castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.ranking_img, "field 'rankingImg'");
        target.rankingImg = finder.castView(view, R.id.ranking_img, "field 'rankingImg'");
        view = finder.findRequiredView(source, R.id.ranking_tv, "field 'rankingTv'");
        target.rankingTv = finder.castView(view, R.id.ranking_tv, "field 'rankingTv'");
        view = finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
        target.userInfoView = finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
        view = finder.findRequiredView(source, R.id.like_count_tv, "field 'likeCountTv'");
        target.likeCountTv = finder.castView(view, R.id.like_count_tv, "field 'likeCountTv'");
        view = finder.findRequiredView(source, R.id.invite_btn, "field 'inviteBtn'");
        target.inviteBtn = finder.castView(view, R.id.invite_btn, "field 'inviteBtn'");
    }

    /**
     * After unbind the fields hold no views, so the holder must be bound again before its fields
     * are read.
     */
    @Override public void unbind(T target) {
        target.rankingImg = null;
        target.rankingTv = null;
        target.userInfoView = null;
        target.likeCountTv = null;
        target.inviteBtn = null;
    }
}
