/*
 * Shows a group's notice and, when has_joined is 1, lets the user edit and save it. populateViews
 * fills both the read-only text and the editor from the group. Clicks on the edit label go to
 * saveOrEditNotice, which opens the editor on one click and sends the trimmed text to the server
 * on the next. A successful save switches back to read-only mode, stores the notice on the group
 * and posts a GroupEvent.
 */
package com.brasavia.xuejiebang.ui.fragment.common;

import com.brasavia.xuejiebang.fragments.BaseFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupNoticeFragment extends BaseFragment {

    @Bind(R.id.name_tv) TextView nameTv;
    @Bind(R.id.notice_tv) TextView noticeTv;
    @Bind(R.id.edit_tv) TextView editTv;
    @Bind(R.id.notice_et) EditText noticeEt;
    /**
     * Read from the "group" argument in onAttach. When it is null, no text is filled in and the
     * edit label gets no listener.
     */
    private Group group;

    private ProgressDialogUtil progressDialog;

    public static GroupNoticeFragment newInstance(Group group) {
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        GroupNoticeFragment fragment = new GroupNoticeFragment();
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
        View view = inflater.inflate(R.layout.fragment_group_notice, container, false);
        ButterKnife.bind(this, view);
        populateViews();
        return view;
    }

    private void populateViews() {
        progressDialog = new ProgressDialogUtil(getActivity());
        if (group != null) {
            noticeTv.setText(group.getNotice());
            noticeEt.setText(group.getNotice());
            // INVISIBLE rather than GONE keeps the label's space in the layout when editing isn't
            // offered.
            editTv.setVisibility(group.getHas_joined() == 1 ? View.VISIBLE : View.INVISIBLE);
            editTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    saveOrEditNotice();
                }
            });
        }
    }

    /**
     * noticeEt's visibility serves as the mode flag. GONE means read-only, so the click opens the
     * editor; any other value means editing, so the click saves.
     */
    private void saveOrEditNotice() {
        if (noticeEt.getVisibility() == View.GONE) {
            noticeTv.setVisibility(View.GONE);
            noticeEt.setVisibility(View.VISIBLE);
            editTv.setText("确定");
        } else {
            progressDialog.show("正在保存");
            // Captured once and kept final so the success callback writes exactly the text that
            // was sent.
            final String notice = noticeEt.getText().toString().trim();
            // The request isn't kept, so onDestroyView does not cancel it, and its callbacks may
            // run after the views are unbound.
            GroupRetrofitUtil.updateNotice(getActivity(), group.getGroup_id(), notice)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NetWorkResult<Object>>() {
                        @Override
                        public void call(NetWorkResult<Object> objectNetWorkResult) {
                            handleUpdateResult(objectNetWorkResult);
                        }

                        private void handleUpdateResult(NetWorkResult<Object> objectNetWorkResult) {
                            // noticeTv is null after ButterKnife.unbind, so the view swap is
                            // skipped then, while the group update and the event below still
                            // happen.
                            if (noticeTv != null) {
                                noticeTv.setVisibility(View.VISIBLE);
                                noticeEt.setVisibility(View.GONE);
                                editTv.setText("编辑");
                                noticeTv.setText(notice);
                            }
                            progressDialog.dismiss();
                            // The response content is not inspected, so any success callback
                            // counts as saved.
                            group.setNotice(notice);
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
