/*
 * Shows a row of round voter avatars followed by a vote-count slot, plus a vote button.
 * onFinishInflate fixes the number of slots from the screen width. updateVoters then fills, labels
 * or hides those slots, tagging each with a user id or the item id for the shared click handler,
 * which opens either a profile or a voter list.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.UserListActivity;
import com.brasavia.xuejiebang.utils.UIUtils;

import java.util.List;

/**
 * 评论显示的头像View
 */
public class DisplayVoterView extends LinearLayout {
    @Bind(R.id.voter_container)
    LinearLayout voterContainer;
    @Bind(R.id.vote_iv)
    RoundImageView voteIv;

    public DisplayVoterView(Context context) {
        super(context);
        initView(context, null);
    }

    public DisplayVoterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DisplayVoterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Read from the first DisplayVoterView styleable attribute when attrs are given. The = false
     * initializer runs before any constructor body, so it never overwrites the value set in
     * initView.
     */
    private boolean compact = false;


    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_show_voter, this, true);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DisplayVoterView);
            compact = typedArray.getBoolean(0, false);
        }

        ButterKnife.bind(this);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Slot count is (screen width − padding) / (27dp + 5dp). At 1080 px wide and density 3,
        // the normal 62dp padding leaves 894 px, and 894 / 96 gives 9 slots; compact mode's 30dp
        // leaves 990 px, giving 10.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int paddingDp = compact ? 30 : 62;
        voteIv.setVisibility(compact ? View.GONE : View.VISIBLE);
        int dis;
        dis = (int) (width - UIUtils.dp2px(getContext(), paddingDp));

        int roundSize = (int) UIUtils.dp2px(getContext(), 27);
        int roundMargin = (int) UIUtils.dp2px(getContext(), 5);
        int childCount = dis / (roundSize + roundMargin);
        for (int i = 0; i < childCount; i++) {
            final RoundImageTextView voterView = new RoundImageTextView(getContext());
            LayoutParams layoutParams = new LayoutParams(roundSize, roundSize);
            layoutParams.leftMargin = roundMargin;
            voterView.setLayoutParams(layoutParams);

            voterView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A tag_data Integer marks an avatar slot holding a user id, and a tag_id
                    // Integer marks the count slot. updateVoters clears the other tag on every
                    // visible slot, so only one branch matches; a slot never filled has neither
                    // tag and does nothing.
                    Object obj = v.getTag(R.id.tag_data);
                    if (obj != null && obj instanceof Integer) {
                        UIUtils.startUserActivity(v.getContext(), voterView.findViewWithTag("riv"), (int) obj, "");
                        return;
                    }

                    obj = v.getTag(R.id.tag_id);
                    if (obj != null && obj instanceof Integer) {
                        UserListActivity.start(v.getContext(), 1, (int) obj);
                        return;
                    }

                }
            });

            voterContainer.addView(voterView);
        }
    }

    public void setOnVoteClickListener(OnClickListener onVoteClickListener) {
        voteIv.setOnClickListener(onVoteClickListener);
    }

    // 显示点赞用户的头像，头像之后的位置显示点赞数，并按是否已点赞切换按钮图标
    public void updateVoters(int id, List<User> voter, int voteCount, int voted) {
        // Example with 9 slots: no voters hides all 9, including the count. 3 voters fill slots
        // 0–2 with avatars, put voteCount in slot 3 and hide 4–8. 9 or more voters fill slots 0–7
        // with the first 8 and put the count in slot 8.
        int voterViewCount = voterContainer.getChildCount();
        if (voter == null || voter.size() == 0) {
            for (int i = 0; i < voterViewCount; i++) {
                voterContainer.getChildAt(i).setVisibility(GONE);
            }
        } else {
            int voteViewIndex = voterViewCount - 1;
            if (voter.size() < voterViewCount) {
                voteViewIndex = voter.size();
            }
            for (int i = 0; i < voterViewCount; i++) {
                RoundImageTextView imageView = (RoundImageTextView) voterContainer.getChildAt(i);
                if (i == voteViewIndex) {
                    imageView.setVisibility(VISIBLE);
                    imageView.setText(voteCount + "");
                    imageView.setTag(R.id.tag_id, id);
                    imageView.setTag(R.id.tag_data, null);
                } else if (i < voteViewIndex) {
                    User user1 = voter.get(i);
                    imageView.setVisibility(VISIBLE);
                    imageView.setAvatarUrl(user1.getAvatar_file());
                    imageView.setTag(R.id.tag_data, user1.getUid());
                    imageView.setTag(R.id.tag_id, null);
                } else {
                    imageView.setVisibility(GONE);
                }
            }
        }


        // Any voted value other than 0 shows the voted icon.
        voteIv.setImageResource(voted == 0 ? R.drawable.ic_group_vote_false : R.drawable.ic_group_vote_true);
    }

    public int[] getVoteButtonCenter() {
        // Coordinates are relative to voteIv's parent and come from its last layout, so they are
        // zero until it has been laid out.
        return new int[]{voteIv.getLeft() + voteIv.getWidth() / 2, voteIv.getTop() + voteIv.getHeight()/2};
    }
}
