/*
 * Binds a MoreMomentTopicRecyclerAdapter topic holder's image and text fields to the views with
 * ids content_iv and content_tv found in a source, failing if either is absent, and unbind sets
 * both back to null so the holder drops its view references.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class MoreMomentTopicRecyclerAdapter$TopicViewHolder$$ViewBinder<T extends MoreMomentTopicRecyclerAdapter.TopicViewHolder > implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content_iv, "field 'contentIv'");
        target.contentIv = finder.castView(view, R.id.content_iv, "field 'contentIv'");
        view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    }

    @Override
    public void unbind(T target) {
        target.contentIv = null;
        target.contentTv = null;
    }
}
