/*
 * Shows a bottom sheet of actions for one question and reports the chosen action to a registered
 * listener as an int code. newInstance stores the question in the arguments, onAttach reads it
 * back, and onCreateView inflates the layout, binds the views and adjusts them from the question's
 * flags. A click on any option group maps the group's id to an OPTION_ constant, passes it to the
 * listener if one is set, then dismisses the sheet. onDestroyView clears the listener, so it has
 * to be set again for a new view.
 */
package com.brasavia.xuejiebang.ui.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Question;

public class QuestionOptionBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Codes passed to onOptionSelected; OPTION_NONE is what a click reports when the group id
     * matches no case in onViewClick, which includes delete_group.
     */
    public static final int OPTION_NONE = 0;
    public static final int OPTION_FOCUS = 1;
    public static final int OPTION_REPORT = 2;
    public static final int OPTION_EDIT = 3;
    public static final int OPTION_INVITATION = 4;
    public static final int OPTION_SHARE = 5;

    @Bind(R.id.delete_group)
    LinearLayout deleteGroup;

    @Bind(R.id.focus_iv)
    ImageView focusIv;

    @Bind(R.id.focus_tv)
    TextView focusTv;

    @Bind(R.id.focus_group)
    LinearLayout focusGroup;

    @Bind(R.id.report_group)
    LinearLayout reportGroup;

    @Bind(R.id.edit_group)
    LinearLayout editGroup;

    @Bind(R.id.invitation_group)
    LinearLayout invitationGroup;

    @Bind(R.id.share_group)
    LinearLayout shareGroup;

    private Question question;

    private OnOptionClickListener listener;

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Arguments are kept when the fragment is recreated, so the question goes into the bundle
     * rather than a field; onAttach relies on this bundle being present.
     */
    public static QuestionOptionBottomSheetFragment newInstance(Question question) {
        Bundle args = new Bundle();
        args.putParcelable("question", question);
        QuestionOptionBottomSheetFragment fragment = new QuestionOptionBottomSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments() is null for an instance not made by newInstance, so this line depends on
        // that factory having been used.
        question = getArguments().getParcelable("question");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.bottom_sheet_question_options, container, false);
        ButterKnife.bind(this, itemView);
        updateViews();
        return itemView;
    }

    /**
     * A has_focused of 0 shows the follow label and icon, and any other value shows the unfollow
     * pair. A has_approval of 0 sets delete and edit to half alpha and disables them. A null
     * question leaves the layout as inflated.
     */
    private void updateViews() {
        if (question != null) {
            if (question.getHas_focused() == 0) {
                focusTv.setText("关注问题");
                focusIv.setImageResource(R.drawable.ic_option_focus);
            } else {
                focusTv.setText("取消关注");
                focusIv.setImageResource(R.drawable.ic_option_unfocus);
            }
            if (question.getHas_approval() == 0) {
                deleteGroup.setAlpha(0.5f);
                deleteGroup.setEnabled(false);
                editGroup.setAlpha(0.5f);
                editGroup.setEnabled(false);
            }
        }
    }

    @OnClick({R.id.delete_group, R.id.focus_group, R.id.report_group, R.id.edit_group, R.id.invitation_group, R.id.share_group})
    void onViewClick(LinearLayout linearLayout) {
        // Example: tapping report_group gives R.id.report_group, so option becomes OPTION_REPORT
        // (2), the listener receives 2 and the sheet closes.
        int option = OPTION_NONE;
        switch (linearLayout.getId()) {
            case R.id.focus_group:
                option = OPTION_FOCUS;
                break;
            case R.id.report_group:
                option = OPTION_REPORT;
                break;
            case R.id.edit_group:
                option = OPTION_EDIT;
                break;
            case R.id.invitation_group:
                option = OPTION_INVITATION;
                break;
            case R.id.share_group:
                option = OPTION_SHARE;
                break;
        }
        if (listener != null) {
            listener.onOptionSelected(option);
        }
        // The sheet closes even when no listener is set, so a click without a listener only
        // dismisses it.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields after super has run, and dropping the listener stops the
        // sheet from holding a reference to the caller.
        ButterKnife.unbind(this);
        listener = null;
    }

    public interface OnOptionClickListener {
        void onOptionSelected(int selectedOption);
    }
}
