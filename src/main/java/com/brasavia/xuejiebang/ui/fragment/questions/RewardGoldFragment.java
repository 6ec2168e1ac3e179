/*
 * Shows the user's gold count and three reward amounts (20, 50, 100) that work as a single-choice
 * toggle group, plus a link to the charge screen. Each tap on an amount clears the other two flags
 * and resets their images. It then either selects the tapped amount and posts it, or, if that
 * amount was already selected, deselects it and posts "0". Each amount goes out as a StringEvent
 * with code 5010 on the default EventBus, so the fragment never holds the chosen value itself.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.ui.ChargeActivity;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.utils.UserUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：悬赏页面
 */

public class RewardGoldFragment extends BaseFragment {
    @Bind(R.id.reward_tv)
    TextView rewardTv;
    @Bind(R.id.twenty_img)
    ImageView twentyImg;
    @Bind(R.id.fifty_img)
    ImageView fiftyImg;
    @Bind(R.id.hundred_img)
    ImageView hundredImg;
    @Bind(R.id.my_gold_count_tv)
    TextView myGoldCountTv;
    @Bind(R.id.recharge_tv)
    TextView rechargeTv;

    /**
     * At most one of these three flags is true. Each click handler clears the other two before
     * toggling its own.
     */
    private boolean twentySelected = false;
    private boolean fiftySelected = false;
    private boolean hundredSelected = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_gold, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        // The starting count comes from UserUtil.getIntegral. setGoldCount is public and can
        // update it later while the views are bound.
        setGoldCount(UserUtil.getIntegral(getActivity()));

        rechargeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ChargeActivity.start(getActivity());
            }
        });

        twentyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Example: with fifty selected, tapping twenty clears fiftySelected and shows the
                // twenty image as selected. It posts "20", sets twentySelected and switches the
                // fifty and hundred images to their unselected drawables. Tapping twenty again
                // posts "0" and leaves all flags false.
                fiftySelected = false;
                hundredSelected = false;
                if (twentySelected) {
                    twentyImg.setImageResource(R.drawable.ic_reward_twenty_false);
                    // resetSelection posts "0" so subscribers learn that no reward is chosen, and
                    // then clears all three flags.
                    resetSelection();
                } else {
                    twentyImg.setImageResource(R.drawable.ic_reward_twenty);
                    postRewardEvent("20");
                    twentySelected = true;
                }
                fiftyImg.setImageResource(R.drawable.ic_reward_fifty_fasle);
                hundredImg.setImageResource(R.drawable.ic_reward_hundred_false);
            }
        });

        fiftyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                twentySelected = false;
                hundredSelected = false;
                // The fifty and hundred handlers follow the same pattern as the twenty handler.
                // The other images are reset no matter which branch runs.
                twentyImg.setImageResource(R.drawable.ic_reward_twenty_false);
                if (fiftySelected) {
                    fiftyImg.setImageResource(R.drawable.ic_reward_fifty_fasle);
                    resetSelection();
                } else {
                    fiftyImg.setImageResource(R.drawable.ic_reward_fifty);
                    postRewardEvent("50");
                    fiftySelected = true;
                }
                hundredImg.setImageResource(R.drawable.ic_reward_hundred_false);
            }
        });

        hundredImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                twentySelected = false;
                fiftySelected = false;
                twentyImg.setImageResource(R.drawable.ic_reward_twenty_false);
                fiftyImg.setImageResource(R.drawable.ic_reward_fifty_fasle);
                if (hundredSelected) {
                    hundredImg.setImageResource(R.drawable.ic_reward_hundred_false);
                    resetSelection();
                } else {
                    hundredImg.setImageResource(R.drawable.ic_reward_hundred);
                    postRewardEvent("100");
                    hundredSelected = true;
                }
            }
        });
    }

    /**
     * This is used only when the currently selected amount is tapped again. The "0" post comes
     * before the flags are cleared.
     */
    private void resetSelection() {
        postRewardEvent("0");
        twentySelected = false;
        fiftySelected = false;
        hundredSelected = false;
    }

    /**
     * Subscribers to code 5010 receive one of "20", "50", "100" or "0".
     */
    private void postRewardEvent(String integral) {
        EventBus.getDefault().post(new StringEvent(5010, integral));
    }

    public void setGoldCount(int integral) {
        // myGoldCountTv is null before onCreateView and after onDestroyView, so this must only be
        // called between them.
        myGoldCountTv.setText("我有金币：" + integral + "个");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
