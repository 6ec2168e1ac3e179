/*
 * Shows a title-less recharge dialog, inflates its layout and binds its views in onCreateView,
 * then wires three click targets in onViewCreated. The top and bottom buttons pass the click to an
 * optional OnButtonClickListener and then dismiss the dialog. The "more recharge" text opens
 * ChargeActivity itself and also dismisses. Clicks only reach a listener that was set with
 * setButtonClickListener before the user taps.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.ui.ChargeActivity;

/**
 * 充值框
 */
public class RechargeDialogFragment extends AppCompatDialogFragment {

    /**
     * This may be null. In that case the top and bottom buttons just dismiss the dialog. It lives
     * only in this instance and is not stored in the arguments Bundle.
     */
    private OnButtonClickListener buttonClickListener;

    @Bind(R.id.bg_view)
    ImageView bgView;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.top_btn)
    TextView topBtn;
    @Bind(R.id.recharge_view0)
    LinearLayout rechargeView0;
    @Bind(R.id.bottom_btn)
    TextView bottomBtn;
    @Bind(R.id.recharge_view1)
    LinearLayout rechargeView1;
    @Bind(R.id.more_recharge_tv)
    TextView moreRechargeTv;

    /**
     * The arguments Bundle is empty. It only makes getArguments() return a non-null Bundle.
     */
    public static RechargeDialogFragment newInstance() {
        RechargeDialogFragment fragment = new RechargeDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set custom style to dialog
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_recharge_mes, container, false);
        // This fills the @Bind fields. setupClickListeners, called from onViewCreated, needs
        // topBtn, bottomBtn and moreRechargeTv to be non-null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupClickListeners();
    }

    private void setupClickListeners() {
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the app's own handling runs.
                VdsAgent.onClick(this, v);
                if (buttonClickListener != null) {
                    buttonClickListener.onTopButtonClick();
                }
                // The dialog dismisses whether or not a listener is set. The callback runs first,
                // while the dialog is still showing.
                dismiss();
            }
        });

        bottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (buttonClickListener != null) {
                    buttonClickListener.onBottomButtonClick();
                }
                dismiss();
            }
        });

        moreRechargeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the charge screen directly instead of going through buttonClickListener.
                ChargeActivity.start(getActivity());
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views so the fragment keeps no references into the destroyed view
        // hierarchy.
        ButterKnife.unbind(this);
    }

    /**
     * Callbacks for the two main buttons. Each is called once per click, just before dismiss().
     */
    public interface OnButtonClickListener {
        void onTopButtonClick();

        void onBottomButtonClick();
    }
}
