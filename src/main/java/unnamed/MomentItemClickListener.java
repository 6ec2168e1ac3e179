/*
 * Dispatches clicks inside a moment row by view id. The avatar opens the author's timeline, the
 * topic title opens the topic's moments, the comment group opens the detail page with its extra
 * flag set to true, and any other id opens the plain detail page. The agree group applies an
 * optimistic vote. The moment's flag and count change and the list redraws at once. The vote
 * request then runs on an IO thread, and a failure, delivered on the main thread, reverts both.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.SeniorMomentAdapter;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.ui.MomentDetailActivity;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.ui.TopicMomentActivity;
import com.brasavia.xuejiebang.utils.UIUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

// Row clicks of the senior moments list; every clickable view carries its Moment as tag.
// The row itself and its share button open the moment's page, which offers the sharing.
public class MomentItemClickListener implements View.OnClickListener {
    /**
     * Adapter whose list holds the moments; it is notified after each local vote change and after
     * a revert.
     */
    final SeniorMomentAdapter adapter;
    /**
     * Row holder, used only to reach the agree icon for the vote animation.
     */
    final SeniorMomentAdapter.SeniorMomentViewHolder holder;

    public MomentItemClickListener(SeniorMomentAdapter adapter, SeniorMomentAdapter.SeniorMomentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the row's Moment, since every branch reads from it.
        final Moment moment = (Moment) v.getTag();
        Context context = SeniorMomentAdapter.getContext(adapter);
        switch (v.getId()) {
            case R.id.user_icon:
                // A moment without a user object is ignored here rather than opening a profile
                // with no uid.
                if (moment.getUser() != null) {
                    ProfileTimelineActivity.startActivity(context, moment.getUser().getUid(), moment.getUser_name());
                }
                break;
            case R.id.topic_title_tv:
                TopicMomentActivity.start(context, moment.getTopic_id(), moment.getTopic_title());
                break;
            case R.id.agree_group:
                // Any non-zero has_vote means already voted, so repeated taps do nothing and the
                // count rises at most once per moment.
                if (moment.getHas_vote() != 0) {
                    break;
                }
                UIUtils.voteAnimator(SeniorMomentAdapter.SeniorMomentViewHolder.getAgreeIcon(holder));
                // Flag and count change before the request is sent, so the row shows the vote at
                // once; for example 4 likes become 5.
                moment.setHas_vote(1);
                moment.setLike_count(moment.getLike_count() + 1);
                adapter.notifyDataSetChanged();
                MomentsRetrofitUtil.voteMoment(context, moment.getMoment_id())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            // Success needs nothing more, since the local state already shows the
                            // vote.
                            @Override
                            public void call(Object result) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Undoes the optimistic step: has_vote goes back to 0 and 5 likes
                                // back to 4.
                                moment.setHas_vote(0);
                                moment.setLike_count(moment.getLike_count() - 1);
                                adapter.notifyDataSetChanged();
                            }
                        });
                break;
            case R.id.comment_group:
                MomentDetailActivity.startActivity(context, moment, true);
                break;
            default:
                MomentDetailActivity.startActivity(context, moment);
                break;
        }
    }
}
