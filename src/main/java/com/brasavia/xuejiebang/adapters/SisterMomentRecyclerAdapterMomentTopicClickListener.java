/*
 * Handles a click on a moment's topic label. Depending on a flag captured at construction, it
 * either shows a short toast or opens the topic screen for that moment's topic. The moment,
 * context and flag are all final, so this listener always acts on the moment it was built with.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.ui.TopicMomentActivity;

class SisterMomentRecyclerAdapterMomentTopicClickListener implements View.OnClickListener {
    final SisterMomentRecyclerAdapter.MomentViewHolder holder;
    final boolean topicAccessible;
    final Context context;
    final Moment moment;

    SisterMomentRecyclerAdapterMomentTopicClickListener(SisterMomentRecyclerAdapter.MomentViewHolder holder, boolean topicAccessible, Context context, Moment moment) {
        this.holder = holder;
        this.topicAccessible = topicAccessible;
        this.context = context;
        this.moment = moment;
    }

    @Override
    public void onClick(View v) {
        // Only open the topic page when not already inside it
        if (!this.topicAccessible) {
            // The toast uses the context captured at construction, whereas the navigation branch
            // uses the clicked view's context.
            Toast.makeText(this.context, "你已经在浏览该话题了~", Toast.LENGTH_SHORT).show();
        } else {
            // The moment's getTopic() must return non-null whenever topicAccessible is true,
            // because both the topic's id and its title are read here.
            TopicMomentActivity.start(v.getContext(), this.moment.getTopic().getTopic_id(), this.moment.getTopic().getTopic_title());
        }
    }
}
