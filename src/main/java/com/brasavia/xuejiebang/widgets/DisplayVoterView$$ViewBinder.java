/*
 * Binds DisplayVoterView's two child views from source into the target's fields: the LinearLayout
 * that receives the voter slots and the round vote button. Binding fails with the quoted field
 * name if either id is missing or has another type.
 */
package com.brasavia.xuejiebang.widgets;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class DisplayVoterView$$ViewBinder<T extends DisplayVoterView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        view = (android.view.View) finder.findRequiredView(source, R.id.voter_container, "field 'voterContainer'");
        target.voterContainer = (LinearLayout) finder.castView(view, R.id.voter_container, "field 'voterContainer'");
        view = (android.view.View) finder.findRequiredView(source, R.id.vote_iv, "field 'voteIv'");
        target.voteIv = (RoundImageView) finder.castView(view, R.id.vote_iv, "field 'voteIv'");
    }

    @Override
    public void unbind(T target) {
        target.voterContainer = null;
        target.voteIv = null;
    }
}
