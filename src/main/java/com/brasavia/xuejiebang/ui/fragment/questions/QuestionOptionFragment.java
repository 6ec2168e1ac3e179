/*
 * A full-screen option overlay whose three icons grow in with a scale animation, then either
 * shrink away or lead to an editing screen, depending on what is tapped. newInstance stores the
 * type argument and onAttach reads it back. Type 1 relabels the two side icons and routes them to
 * group moment editing and group creation (after a server check); any other value routes them to
 * question editing and vote editing. Each finishing path ends in postCloseEvent, which posts on
 * the default EventBus; the fragment does not remove itself. A selection first disables both
 * icons, so one tap decides the outcome.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.group.GroupRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.AddGroupTasks;
import com.brasavia.xuejiebang.ui.GroupCreateActivity;
import com.brasavia.xuejiebang.ui.GroupMomentEditActivity;
import com.brasavia.xuejiebang.ui.QuestionEditActivity;
import com.brasavia.xuejiebang.ui.QuestionVoteEditActivity;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.ui.fragment.group.CheckAddGroupDialog;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QuestionOptionFragment extends BaseFragment {

    @Bind(R.id.photo_iv)
    ImageView photoIv;
    @Bind(R.id.photo_tv)
    TextView photoTv;
    @Bind(R.id.vote_iv)
    ImageView voteIv;
    @Bind(R.id.vote_tv)
    TextView voteTv;
    @Bind(R.id.option_background)
    PercentRelativeLayout optionBackground;
    @Bind(R.id.question_content_tv)
    ImageView questionContentIv;
    @Bind(R.id.close_btn)
    ImageView closeBtn;

    /**
     * Entrance animation built in onViewCreated; it is kept in a field so onDestroyView can cancel
     * it and drop it.
     */
    private AnimatorSet animatorSet;
    /**
     * Defaults to 0 and is overwritten in onAttach, before onViewCreated and the click handlers
     * read it.
     */
    private int type = 0;

    /**
     * Putting type in the arguments bundle rather than a field lets the framework restore it when
     * it recreates the fragment.
     */
    public static QuestionOptionFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        QuestionOptionFragment fragment = new QuestionOptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A missing "type" key yields 0, which selects the question and vote screens.
        type = getArguments().getInt("type", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_option, container, false);
        // Binds the annotated view fields; onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the value 1 swaps icons and labels; every other type keeps the layout's defaults.
        if (type == 1) {
            voteIv.setImageResource(R.drawable.ic_creat_group);
            voteTv.setText("创建小组");
            photoIv.setImageResource(R.drawable.ic_ask_moment);
            photoTv.setText("动态");
        }
        // All three icons scale from 0 to full size together over 300 ms with fast-out-slow-in
        // easing.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(photoIv, "scaleX", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(photoIv, "scaleY", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(questionContentIv, "scaleX", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(questionContentIv, "scaleY", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(voteIv, "scaleX", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(voteIv, "scaleY", 0.0f, 1.0f));
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.setDuration(300);

        // Both labels fade to full alpha only after a 300 ms delay, when the icons have finished
        // growing. The close button fades in over 600 ms with no delay.
        voteTv.animate().alpha(1f).setDuration(300).setStartDelay(300).start();
        photoTv.animate().alpha(1).setDuration(300).setStartDelay(300).start();
        closeBtn.animate().alpha(1).setDuration(600).start();
        animatorSet.start();

        // A tap anywhere on the background dismisses the overlay; the centre icon has no listener
        // of its own here.
        optionBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });
        photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPhotoSelected();
            }
        });
        voteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVoteSelected();
            }
        });

    }

    /**
     * Reverses the entrance: icons shrink and the close button fades over 200 ms. Only the vote
     * icon's animation carries a listener. Because all three share the same duration, its end
     * marks the whole exit and triggers the close event.
     */
    public void dismissWithAnimation() {
        disableOptions();
        closeBtn.animate().alpha(0f).setDuration(200).start();
        photoIv.animate().scaleX(0f).scaleY(0f).setDuration(200).start();
        questionContentIv.animate().scaleX(0f).setDuration(200).scaleY(0f).start();
        voteIv.animate()
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(200)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        hideLabels();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The close event is posted only when the animation ends;
                        // onAnimationCancel does nothing, so a cancelled exit posts none.
                        postCloseEvent();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    /**
     * Sets alpha immediately instead of animating it. This also overrides the delayed fade-in if
     * it is still running.
     */
    private void hideLabels() {
        voteTv.setAlpha(0f);
        photoTv.setAlpha(0.0f);
    }

    /**
     * Disabling both icons blocks a second selection while an exit or launch animation runs. The
     * background listener is left active.
     */
    private void disableOptions() {
        hideLabels();
        photoIv.setEnabled(false);
        voteIv.setEnabled(false);
    }

    /**
     * The tapped icon grows to five times its size while fading out, and the other icon shrinks
     * away. No duration is set, so the default one applies. The screen is launched in
     * onAnimationEnd, after the growth finishes.
     */
    public void onPhotoSelected() {
        disableOptions();
        photoIv.animate()
                .alpha(0f)
                .scaleX(5f)
                .scaleY(5f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // If the fragment has been detached by the time the animation ends, it
                        // launches nothing and posts no close event.
                        if (getActivity() != null) {
                            if (type == 1) {
                                GroupMomentEditActivity.start(getActivity());
                            } else {
                                QuestionEditActivity.startWithType(getActivity(), 0, false);
                            }
                            postCloseEvent();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
        // Shrinks the unselected icon alongside the expansion.
        voteIv.animate().scaleX(0f).scaleY(0f).start();
    }

    /**
     * Follows the same pattern as onPhotoSelected with the icons' roles swapped. In type 1, a
     * server check runs before group creation is allowed.
     */
    public void onVoteSelected() {
        disableOptions();
        voteIv.animate()
                .alpha(0f)
                .scaleX(5f)
                .scaleY(5f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (getActivity() != null) {
                            if (type == 1) {
                                // The check runs on the io scheduler, and its result is delivered
                                // on the main thread so the handler can touch fragments and start
                                // activities. The subscription is handed to addSubscription.
                                addSubscription(GroupRetrofitUtil.checkAddGroup(getContext())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<NetWorkResult<AddGroupTasks>>() {
                                            @Override
                                            public void call(NetWorkResult<AddGroupTasks> addGroupTasks) {

                                                handleResult(addGroupTasks);
                                            }

                                            public void handleResult(NetWorkResult<AddGroupTasks> result) {
                                                // A can_add of exactly 1 opens group creation. Any
                                                // other value shows CheckAddGroupDialog with the
                                                // returned data, unless one is already found under
                                                // the same tag.
                                                if (result.getData().getCan_add() == 1) {
                                                    GroupCreateActivity.launch(getContext());
                                                } else {
                                                    if (getChildFragmentManager().findFragmentByTag("checkAddGroupDialog") == null) {
                                                        CheckAddGroupDialog dialog = CheckAddGroupDialog.newInstance(result.getData());
                                                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                        dialog.show(fragmentManager, "checkAddGroupDialog");
                                                    }
                                                }
                                                // Posted whatever the server answers, so the overlay
                                                // closes whether creation opens or the dialog
                                                // appears.
                                                postCloseEvent();
                                            }
                                        }, new ActionError(getContext()) {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // ActionError runs its own handling first; the
                                                // overlay is then closed, so an error does not leave
                                                // it open with both icons disabled.
                                                super.call(throwable);
                                                postCloseEvent();
                                            }
                                        }));

                            } else {
                                // Outside type 1, the vote editor opens directly with no server
                                // round trip.
                                Intent intent = new Intent(getActivity(), QuestionVoteEditActivity.class);
                                startActivity(intent);
                                postCloseEvent();
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
        photoIv.animate().scaleX(0f).scaleY(0f).start();
    }

    /**
     * Every finishing path ends here by posting an IntEvent carrying 1029 on the default EventBus.
     * Whatever subscribes to that value is responsible for removing the overlay.
     */
    private void postCloseEvent() {
        EventBus.getDefault().post(new IntEvent(1029));
    }

    @Override
    public void onDestroyView() {
        // The entrance set is cancelled after unbinding and then nulled, so it cannot keep
        // animating views that are gone. The null check covers a destroy that happens before
        // onViewCreated built the set.
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }


}
