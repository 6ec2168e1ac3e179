/*
 * Shows a bottom sheet with four option rows for an answer and reports the tapped row through
 * OnItemClickListener by its index, 0 to 3. newInstance stores the answer and question as
 * parcelable arguments, onAttach reads them back, and onCreateView hides rows based on them. The
 * listener is set with setOnItemClickListener after creation and is dropped in onDestroyView.
 */
package com.brasavia.xuejiebang.ui.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.AnswerDetail;
import com.brasavia.xuejiebang.model.Question;

/**
 * 提问者对回答的操作：打标签（位置 0-2）或采纳为最佳答案（位置 3）
 */
public class AnswerOptionBottomSheetFragment extends BottomSheetDialogFragment {
    @Bind(R.id.option_0)
    LinearLayout option0;
    @Bind(R.id.option_1)
    LinearLayout option1;
    @Bind(R.id.option_2)
    LinearLayout option2;
    @Bind(R.id.option_3)
    LinearLayout option3;

    private AnswerDetail answer;
    private Question question;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static AnswerOptionBottomSheetFragment newInstance(AnswerDetail answer, Question question) {
        Bundle args = new Bundle();
        args.putParcelable("answer", answer);
        args.putParcelable("question", question);
        AnswerOptionBottomSheetFragment fragment = new AnswerOptionBottomSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        answer = getArguments().getParcelable("answer");
        question = getArguments().getParcelable("question");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_answer_options, container, false);
        ButterKnife.bind(this, view);
        // The array order defines the reported position: option0 is 0 and option3 is 3.
        final LinearLayout[] options = {option0, option1, option2, option3};
        for (int i = 0; i < options.length; i++) {
            final int position = i;
            options[i].setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                    // The sheet closes after every tap, whether or not a listener is set.
                    dismiss();
                }
            });
        }
        // An answer whose label id is non-zero hides rows 0 to 2; a null answer or a label id of 0
        // leaves them visible.
        boolean labelled = answer != null && answer.getLabel_id() != 0;
        for (int i = 0; i < 3; i++) {
            options[i].setVisibility(labelled ? View.GONE : View.VISIBLE);
        }
        // Row 3 is hidden only when the question's has_accept is exactly 1; a null question or any
        // other value shows it.
        option3.setVisibility(question != null && question.getHas_accept() == 1 ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // After this a recreated view reports taps to no one until setOnItemClickListener is
        // called again.
        listener = null;
    }
}
