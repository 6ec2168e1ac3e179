/*
 * Opens the topic moment screen for the topic stored in the clicked view's tag, passing that
 * topic's id and title. A click on a view without a tag does nothing.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;

import com.brasavia.xuejiebang.model.MomentTopic;
import com.brasavia.xuejiebang.ui.TopicMomentActivity;

class SisterMomentRecyclerAdapterHotTopicClickListener implements View.OnClickListener {
    final SisterMomentRecyclerAdapter.HotTopicViewHolder holder;

    SisterMomentRecyclerAdapterHotTopicClickListener(SisterMomentRecyclerAdapter.HotTopicViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // A non-null tag that is not a MomentTopic makes this cast throw ClassCastException.
            MomentTopic topic = (MomentTopic)v.getTag();
            TopicMomentActivity.start(v.getContext(), topic.getTopic_id(), topic.getTopic_title());
        }
    }
}
