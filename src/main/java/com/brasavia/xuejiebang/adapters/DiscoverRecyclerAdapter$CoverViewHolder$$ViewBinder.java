/*
 * Fills the five view fields of a CoverViewHolder from the inflated cover layout: the background
 * image, the title and the three counter texts. Lookup fails with the field name if an id is
 * missing or has the wrong class.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class DiscoverRecyclerAdapter$CoverViewHolder$$ViewBinder<T extends DiscoverRecyclerAdapter.CoverViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.backgroundIv = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.background_iv, "field 'backgroundIv'"), R.id.background_iv, "field 'backgroundIv'");
        target.titleTv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        target.viewCountTv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.view_count_tv, "field 'viewCountTv'"), R.id.view_count_tv, "field 'viewCountTv'");
        target.commentCountTv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.comment_count_tv, "field 'commentCountTv'"), R.id.comment_count_tv, "field 'commentCountTv'");
        target.voteCountTv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.vote_count_tv, "field 'voteCountTv'"), R.id.vote_count_tv, "field 'voteCountTv'");
    }

    /**
     * Nulls exactly the five fields that bind set, leaving the holder with no view references.
     */
    @Override
    public void unbind(T target) {
        target.backgroundIv = null;
        target.titleTv = null;
        target.viewCountTv = null;
        target.commentCountTv = null;
        target.voteCountTv = null;
    }
}
