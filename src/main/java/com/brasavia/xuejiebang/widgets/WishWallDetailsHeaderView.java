/*
 * Header of a wish detail screen that shows a wish's text, first tag, author gender and vote
 * count, and lets the user vote once. init inflates the layout and keeps the agree view
 * unclickable. setData fills the views, enables the agree view and installs its click handler.
 * vote updates the wish and the view at once, sends the vote, then either posts a WishEvent on
 * EventBus on success or rolls the count and voted flag back on failure. updateVoteView is the
 * single place that turns the voted flag and count into text and icons.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.wish.WishRetrofitUtil;
import com.brasavia.xuejiebang.events.WishEvent;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.Wish;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WishWallDetailsHeaderView extends LinearLayout {
    //content_tv,topic_title_tv,sex_iv
    private TextView contentTv, topicTitleTv;
    private ImageView sexIv, agreeIcon;
    private View agreeView;
    private TextView likeTv;
    private ViewStub emptyView;

    private ProgressDialogUtil progressDialog = null;

    /**
     * Copied from the wish in setData and used as the id for the vote request, while vote changes
     * the wish object itself in place.
     */
    private int wishId = 0;
    private Wish wish = null;

    public WishWallDetailsHeaderView(Context context) {
        super(context);
        init(context);
    }

    public WishWallDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WishWallDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public WishWallDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent and then added with match-parent size, so the header holds the
        // whole layout as one child view.
        View view = LayoutInflater.from(context).inflate(R.layout.wish_wall_details_header_view, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentTv = (TextView) view.findViewById(R.id.content_tv);
        topicTitleTv = (TextView) view.findViewById(R.id.topic_title_tv);
        sexIv = (ImageView) view.findViewById(R.id.sex_iv);
        agreeIcon = (ImageView) view.findViewById(R.id.agree_icon);
        agreeView = view.findViewById(R.id.agree_view);
        likeTv = (TextView) view.findViewById(R.id.like_tv);
        emptyView = (ViewStub) view.findViewById(R.id.emty_view);
        //置为false，界面完全返回的前不允许操作
        agreeView.setClickable(false);
        progressDialog = new ProgressDialogUtil(view.getContext());
    }

    public void setData(Wish wish) {
        this.wish = wish;
        wishId = this.wish.getWish_id();
        // Only the first tag is shown, wrapped in #. With no tags, the topic view's visibility and
        // text are left as they were, including text from an earlier wish.
        if (this.wish.getTags() != null && this.wish.getTags().size() > 0) {
            topicTitleTv.setVisibility(VISIBLE);
            topicTitleTv.setText("#" + ((Tag) this.wish.getTags().get(0)).getTag_title() + "#");

        }
        agreeView.setClickable(true);
        contentTv.setText(this.wish.getContent());
        if (this.wish.getUser() != null) {
            // Gender 1 shows the male icon and any other value shows the female icon. A wish
            // without a user leaves the icon unchanged.
            sexIv.setImageResource(this.wish.getUser().getGender() == 1 ? R.drawable.small_male : R.drawable.small_female);
        }

        updateVoteView(this.wish.getHas_voted(), this.wish.getVote_count());
        // Each setData call installs a new listener that replaces the old one. A wish that has
        // already been voted on shows a toast instead of voting again.
        agreeView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (WishWallDetailsHeaderView.this.wish.getHas_voted() == 0) {
                    vote();
                } else {
                    UIUtils.showSuperToast(getContext(), getContext().getString(R.string.has_wish_mes), SuperCardToast.ToastBackground.TOAST_ORANGE);
                }
            }
        });

    }

    /**
     * The old count and flag are captured first so the failure handler can restore them. For
     * example, a count of 4 shows 5 at once, and a failed request puts it back to 4.
     */
    private void vote() {
        final int voteCount = wish.getVote_count();
        final int hasVoted = wish.getHas_voted();
        UIUtils.voteAnimator(agreeIcon);

        wish.setVote_count(voteCount + 1);
        wish.setHas_voted(1);
        updateVoteView(wish.getHas_voted(), wish.getVote_count());
        WishRetrofitUtil.postWishVote(getContext(), wishId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                              @Override
                              public void call(NetWorkResult<Object> objectNetWorkResult) {
                                  // On success, subscribers receive the updated wish with event
                                  // code 3002.
                                  WishEvent wishEvent = new WishEvent(3002, wish);
                                  EventBus.getDefault().post(wishEvent);
                              }
                          }
                        , new ActionError(getContext()) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        wish.setVote_count(voteCount);
                        wish.setHas_voted(hasVoted);
                        updateVoteView(wish.getHas_voted(), wish.getVote_count());
                    }
                });
    }

    /**
     * A count of zero shows empty text rather than 0. hasVoted 0 gives white text and the white
     * flower; any other value gives yellow text and the red flower.
     */
    private void updateVoteView(int hasVoted, int count) {
        likeTv.setText(count == 0 ? "" : count + "");
        if (hasVoted == 0) {
            likeTv.setTextColor(getResources().getColor(R.color.white_color));
            agreeIcon.setImageResource(R.drawable.flower_white);
        } else {
            likeTv.setTextColor(getResources().getColor(R.color.wish_text_yellow));
            agreeIcon.setImageResource(R.drawable.flower_red);
        }
    }

    public void setEmptyVisible(boolean isVisible) {
        // emptyView is a ViewStub, so making it visible inflates its layout the first time, while
        // GONE only hides it.
        emptyView.setVisibility(isVisible ? VISIBLE : GONE);
    }
}
