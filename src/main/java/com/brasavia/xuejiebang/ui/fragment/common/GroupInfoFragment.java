/*
 * Shows one group's title, tag chips and a join/leave button, and changes membership through the
 * server. The group arrives as a Parcelable argument from newInstance and is read in onAttach. It
 * then drives populateViews once onCreateView has bound the views. A button click sends a join
 * request on an io thread. The main-thread callback switches the button between its joined and
 * not-joined looks, updates the group's has_joined and posts a GroupEvent. onDestroyView cancels a
 * pending request before unbinding the views that the callback would touch.
 */
package com.brasavia.xuejiebang.ui.fragment.common;

import com.brasavia.xuejiebang.fragments.BaseFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.group.GroupRetrofitUtil;
import com.brasavia.xuejiebang.events.GroupEvent;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.JoinResult;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.FlowLayout;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupInfoFragment extends BaseFragment {

    @Bind(R.id.name_tv) TextView nameTv;
    @Bind(R.id.flow_layout) FlowLayout flowLayout;
    @Bind(R.id.join_tv) TextView joinTv;
    @Bind(R.id.join_img) ImageView joinImg;
    @Bind(R.id.join_btn) LinearLayout joinBtn;

    /**
     * Read from the arguments in onAttach. When it is null, populateViews leaves every view as
     * inflated and sets no click listener.
     */
    private Group group;
    /**
     * Pixel right margin for each tag chip, computed in populateViews before createTagView builds
     * any chip.
     */
    private int tagRightMargin;
    private ProgressDialogUtil progressDialog;
    /**
     * Most recent join request. Each click replaces it, so onDestroyView can cancel only the
     * latest one.
     */
    private Subscription joinSubscription;

    /**
     * Stores the group under the same "group" key that onAttach reads back. onAttach expects
     * arguments, so create this fragment through this factory.
     */
    public static GroupInfoFragment newInstance(Group group) {
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        GroupInfoFragment fragment = new GroupInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        group = getArguments().getParcelable("group");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_info, container, false);
        // Binding must come before populateViews, which writes to the bound fields.
        ButterKnife.bind(this, view);

        populateViews();
        return view;
    }

    private void populateViews() {
        if (group != null) {

            progressDialog = new ProgressDialogUtil(getActivity());
            tagRightMargin = (int) UIUtils.dp2px(getActivity(), 5);
            nameTv.setText(group.getTitle());
            //1 不显示加入按钮, 2 未加入, 3 已加入
            switch (group.getHas_joined()) {
                // has_joined 1 hides both the label and the button. Values other than 1, 2 and 3
                // change nothing and leave the layout's defaults.
                case 1:
                    joinTv.setVisibility(View.GONE);
                    joinBtn.setVisibility(View.GONE);
                    break;
                // Not-joined look. handleJoinResult applies it again after a leave.
                case 2:
                    joinBtn.setVisibility(View.VISIBLE);
                    joinTv.setVisibility(View.VISIBLE);
                    joinTv.setText("加入");
                    joinTv.setTextColor(getResources().getColor(R.color.white_color));
                    joinImg.setVisibility(View.VISIBLE);
                    joinBtn.setBackgroundResource(R.drawable.btn_green_circle);
                    break;
                // Joined look: outlined button, dark green label, icon hidden. handleJoinResult
                // applies it again after a join.
                case 3:
                    joinBtn.setVisibility(View.VISIBLE);
                    joinTv.setVisibility(View.VISIBLE);
                    joinTv.setText("退出");
                    joinTv.setTextColor(getResources().getColor(R.color.dark_green_color));
                    joinImg.setVisibility(View.GONE);
                    joinBtn.setBackgroundResource(R.drawable.btn_shape_transparent_border_green_color);
                    break;
            }
            progressDialog = new ProgressDialogUtil(getActivity());
            //加入/退出群
            joinBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The dialog stays up until either the success or the error callback dismisses
                    // it.
                    progressDialog.show("请稍候...");
                    // The same request is sent whatever the current state, and the response status
                    // decides the new one. Network work runs on an io thread and results return on
                    // the main thread, where views may be changed.
                    joinSubscription = GroupRetrofitUtil.join(getActivity(), group.getGroup_id())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<NetWorkResult<JoinResult>>() {
                                @Override
                                public void call(NetWorkResult<JoinResult> joinResultNetWorkResult) {
                                    handleJoinResult(joinResultNetWorkResult);
                                }

                                // Status 1 in the response data means the user is now a member
                                // (has_joined 3). Any other status is handled as having left
                                // (has_joined 2). For example, a status of 0 switches the button
                                // back to the green join look.
                                private void handleJoinResult(NetWorkResult<JoinResult> joinResultNetWorkResult) {
                                    progressDialog.dismiss();
                                    if (joinResultNetWorkResult.getData().getStatus() == 1) {//加入成功
                                        UIUtils.showSuperToast(getActivity(), "加入成功", SuperCardToast.ToastBackground.TOAST_GREEN);
                                        group.setHas_joined(3);
                                        joinTv.setText("退出");
                                        joinTv.setTextColor(getResources().getColor(R.color.dark_green_color));
                                        joinImg.setVisibility(View.GONE);
                                        joinBtn.setBackgroundResource(R.drawable.btn_shape_transparent_border_green_color);
                                    } else {
                                        UIUtils.showSuperToast(getActivity(), "退出成功", SuperCardToast.ToastBackground.TOAST_GREEN);
                                        group.setHas_joined(2);
                                        joinTv.setText("加入");
                                        joinTv.setTextColor(getResources().getColor(R.color.white_color));
                                        joinImg.setVisibility(View.VISIBLE);
                                        joinBtn.setBackgroundResource(R.drawable.btn_green_circle);
                                    }
                                    // Posts the updated group so other subscribers on the default
                                    // bus can show the new membership.
                                    EventBus.getDefault().post(new GroupEvent(1503, group));
                                }
                            }, new ActionError(getActivity()) {
                                @Override
                                public void call(Throwable throwable) {
                                    super.call(throwable);
                                    progressDialog.dismiss();
                                }
                            });
                }
            });
            List<Tag> tags = group.getTags();
            // A null or empty tag list adds no chips.
            if (tags != null && tags.size() > 0) {
                for (int i = 0; i < tags.size(); i++) {
                    flowLayout.addView(createTagView(tags.get(i)));
                }
            }

        }
    }

    /**
     * Builds one wrap-content chip with white 12dp text for a tag. It leaves tagRightMargin pixels
     * on its right so neighbouring chips in the flow layout don't touch.
     */
    private View createTagView(Tag tag) {
        TextView textView = new TextView(getActivity());
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = tagRightMargin;
        textView.setLayoutParams(params);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setBackgroundResource(R.drawable.shape_white_tag_border);
        textView.setText(tag.getTag_title());
        return textView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbind stops a late result from writing to views that unbind is
        // about to null. The dialog is dismissed only here, because a finished request has already
        // dismissed it.
        if (joinSubscription != null && !joinSubscription.isUnsubscribed()) {
            joinSubscription.unsubscribe();
            progressDialog.dismiss();
        }
        ButterKnife.unbind(this);
    }
}
