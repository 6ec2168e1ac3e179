/*
 * Shows a titleless dialog asking the user to bind a phone number, with two text buttons.
 * onCreateView inflates the layout and binds the four view fields. onViewCreated then attaches
 * click listeners, which depends on that binding having already run. Closing only dismisses;
 * staying opens BindMobilePhoneActivity and then dismisses. onDestroyView clears the bindings.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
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
import com.brasavia.xuejiebang.ui.BindMobilePhoneActivity;

/**
 * 绑定手机提示
 */
public class BindPhoneDialogFragment extends AppCompatDialogFragment {

    @Bind(R.id.bg_view)
    ImageView bgView;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.close_app)
    TextView closeAppTv;
    @Bind(R.id.stay_here)
    TextView stayHereTv;


    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments back.
     */
    public static BindPhoneDialogFragment newInstance() {
        BindPhoneDialogFragment dialogFragment = new BindPhoneDialogFragment();
        Bundle bundle = new Bundle();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it has to be in place before the dialog itself is
        // built.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.view_bind_phone_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
    }

    /**
     * Must run after ButterKnife.bind, because closeAppTv and stayHereTv are null until then.
     */
    private void initListeners() {
        closeAppTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO analytics agent before the handler acts.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        stayHereTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Starts the activity from the clicked view's context, so it does not depend on
                // getActivity(), and closes the dialog afterwards.
                BindMobilePhoneActivity.start(v.getContext(), 0);
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound fields once the base class has torn down the view.
        ButterKnife.unbind(this);
    }
}
