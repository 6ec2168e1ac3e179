/*
 * Opens the profile timeline of the user stored in the clicked view's tag. A click on a view with
 * no tag does nothing.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;

class SisterMomentRecyclerAdapterBestSisterClickListener implements View.OnClickListener {
    final SisterMomentRecyclerAdapter.BestSisterViewHolder holder;

    SisterMomentRecyclerAdapterBestSisterClickListener(SisterMomentRecyclerAdapter.BestSisterViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The tag must be a User, or this cast throws ClassCastException. Only the user's uid
            // is passed on.
            User user = (User)v.getTag();
            ProfileTimelineActivity.startActivity(v.getContext(), user.getUid(), "");
        }
    }
}
