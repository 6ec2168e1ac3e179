/*
 * Opens the best-liked sister list on click. The clicked view is used only for its context.
 */
package com.brasavia.xuejiebang.adapters;

import android.app.Activity;
import android.view.View;

import com.brasavia.xuejiebang.ui.BestLikeSisterActivity;

class SisterMomentRecyclerAdapterMoreBestSistersListener implements View.OnClickListener {
    final SisterMomentRecyclerAdapter.BestSisterViewHolder holder;

    SisterMomentRecyclerAdapterMoreBestSistersListener(SisterMomentRecyclerAdapter.BestSisterViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The view's context is cast to Activity before being passed on, so a context that is not
        // an Activity makes this line throw.
        BestLikeSisterActivity.startActivity((Activity)v.getContext());
    }
}
