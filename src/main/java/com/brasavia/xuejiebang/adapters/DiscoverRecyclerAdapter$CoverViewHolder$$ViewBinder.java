package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class DiscoverRecyclerAdapter$CoverViewHolder$$ViewBinder<T extends DiscoverRecyclerAdapter.CoverViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void a(final ButterKnife.Finder finder, final T target, Object source) {
        target.backgroundIv = (ImageView) finder.a((View)finder.a(source, R.id.background_iv, "field 'backgroundIv'"), R.id.background_iv, "field 'backgroundIv'");
        target.titleTv = (TextView) finder.a((View)finder.a(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        target.viewCountTv = (TextView) finder.a((View)finder.a(source, R.id.view_count_tv, "field 'viewCountTv'"), R.id.view_count_tv, "field 'viewCountTv'");
        target.commentCountTv = (TextView) finder.a((View)finder.a(source, R.id.comment_count_tv, "field 'commentCountTv'"), R.id.comment_count_tv, "field 'commentCountTv'");
        target.voteCountTv = (TextView) finder.a((View)finder.a(source, R.id.vote_count_tv, "field 'voteCountTv'"), R.id.vote_count_tv, "field 'voteCountTv'");
    }

    @Override
    public void a(T target) {
        target.backgroundIv = null;
        target.titleTv = null;
        target.viewCountTv = null;
        target.commentCountTv = null;
        target.voteCountTv = null;
    }
}
