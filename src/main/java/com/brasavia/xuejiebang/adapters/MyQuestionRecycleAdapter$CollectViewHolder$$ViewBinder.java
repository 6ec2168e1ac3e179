/*
 * Wires the twelve view fields of a CollectViewHolder to the ids in its item layout and releases
 * them again. bind resolves each id through the ButterKnife finder against source, casting where
 * the field type is narrower than View, and unbind nulls the same twelve fields in the same order.
 * Both methods must cover the identical set of fields, so adding a bound field to the holder means
 * changing both.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class MyQuestionRecycleAdapter$CollectViewHolder$$ViewBinder<T extends MyQuestionRecycleAdapter.CollectViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The id and the field keep the spelling itmeType; both must match the layout id and the
        // holder field exactly, and the quoted name is what appears in the error when the view is
        // missing.
        target.itmeType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.itme_type, "field 'itmeType'"), R.id.itme_type, "field 'itmeType'");
        target.itemMore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_more, "field 'itemMore'"), R.id.item_more, "field 'itemMore'");
        target.itemHeader = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_header, "field 'itemHeader'"), R.id.item_header, "field 'itemHeader'");
        target.contentImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.content_img, "field 'contentImg'"), R.id.content_img, "field 'contentImg'");
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        target.contentTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
        target.viewCountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_count_tv, "field 'viewCountTv'"), R.id.view_count_tv, "field 'viewCountTv'");
        target.voteCountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.vote_count_tv, "field 'voteCountTv'"), R.id.vote_count_tv, "field 'voteCountTv'");
        target.commentCountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_count_tv, "field 'commentCountTv'"), R.id.comment_count_tv, "field 'commentCountTv'");
        // divider and itemDivider are declared as plain View, so there is no castView step; only
        // the presence check from findRequiredView applies.
        target.divider = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.contentView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.content_view, "field 'contentView'"), R.id.content_view, "field 'contentView'");
        target.itemDivider = (View) finder.findRequiredView(source, R.id.item_divider, "field 'itemDivider'");
    }

    @Override
    public void unbind(final T target) {
        // After this the holder's fields are null, so nothing may touch them until bind runs
        // again.
        target.itmeType = null;
        target.itemMore = null;
        target.itemHeader = null;
        target.contentImg = null;
        target.titleTv = null;
        target.contentTv = null;
        target.viewCountTv = null;
        target.voteCountTv = null;
        target.commentCountTv = null;
        target.divider = null;
        target.contentView = null;
        target.itemDivider = null;
    }
}
