/*
 * Shows a title-less dialog that offers two check-ins, each with its coin reward read from
 * CoinsRuleUtil. onCreateView inflates the layout, binds the views and then fills the texts and
 * click handlers. The plain check-in posts a StringEvent with code 5017 on the default EventBus,
 * and the answer check-in starts SignInQuestionActivity. Either click then dismisses the dialog.
 */
package com.brasavia.xuejiebang.ui.fragment.me;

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
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.ui.SignInQuestionActivity;
import com.brasavia.xuejiebang.utils.CoinsRuleUtil;

import org.greenrobot.eventbus.EventBus;

public class SignInDialogFragment extends AppCompatDialogFragment {

    public static SignInDialogFragment newInstance() {
        SignInDialogFragment fragment = new SignInDialogFragment();
        Bundle args = new Bundle();
        // The bundle is empty, but setting it means getArguments returns a bundle rather than
        // null.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's title area, and CustomDialog2 supplies the theme.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog2);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_in_dialog_question_view, container, false);
        ButterKnife.bind(this, view);
        // Has to run after ButterKnife.bind, because it writes to the bound TextViews.
        bindCoinsText();
        return view;
    }

    @Bind(R.id.normal_count_tv)
    TextView normalCountTv;

    @Bind(R.id.answer_count_tv)
    TextView answerCountTv;

    @Bind(R.id.normal_check_in)
    TextView normalCheckIn;

    @Bind(R.id.answer_check_in)
    TextView answerCheckIn;

    @Bind(R.id.bg_view)
    ImageView bgView;

    private void bindCoinsText() {
        // Each label joins fixed text around an amount from the coin settings, getSign for the
        // plain check-in and getSign_answer for the answer one.
        normalCountTv.setText("获得" + CoinsRuleUtil.getCoinsSetting(getActivity()).getSign() + "金币");
        answerCountTv.setText("获得" + CoinsRuleUtil.getCoinsSetting(getActivity()).getSign_answer() + "金币");

        normalCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the handler's own work.
                VdsAgent.onClick(this, v);
                // Hands the plain check-in off as event code 5017 with value "0" to whatever
                // subscribes to StringEvent.
                EventBus.getDefault().post(new StringEvent(5017, "0"));
                dismiss();
            }
        });

        answerCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Starts the activity while getActivity is still attached, before dismiss.
                SignInQuestionActivity.start(getActivity());
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields when the dialog's view is destroyed.
        ButterKnife.unbind(this);
    }
}
