/*
 * Shows a bottom sheet of sort choices as radio buttons and reports the picked sort to a
 * registered listener as an int code. newInstance puts the current sort and a vote-detail flag
 * into the arguments, and onAttach reads them back. onCreateView inflates the layout, binds the
 * views and then sets up the group. The current sort is checked before the change listener is
 * attached, and any later check change reports the new code and dismisses the sheet.
 */
package com.brasavia.xuejiebang.ui.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;

public class SortBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Codes exchanged with callers: newInstance takes one as the initially checked sort, and
     * onSortSelected delivers one. A value of 0 means no case matched.
     */
    public static final int SORT_TIME = 1;
    public static final int SORT_COMMENT = 2;
    public static final int SORT_VOTE = 3;
    public static final int SORT_FOCUS = 4;



    @Bind(R.id.focus_rb)
    RadioButton focusRb;
    @Bind(R.id.time_rb)
    RadioButton timeRb;
    @Bind(R.id.comment_rb)
    RadioButton commentRb;
    @Bind(R.id.vote_rb)
    RadioButton voteRb;
    @Bind(R.id.rg)
    RadioGroup rg;

    private OnSelectListner listener;

    /**
     * 0 matches no SORT_ case, so updateViews checks no button for it.
     */
    private int sortType = 0;

    private boolean voteDetail = false;

    /**
     * Both values go into the arguments so they are restored with the fragment; onAttach reads
     * them from getArguments() and fails on a null bundle if the fragment was built another way.
     */
    public static SortBottomSheetFragment newInstance(int sortType,boolean isVoteDetail) {
        Bundle args = new Bundle();
        args.putInt("sort",sortType);
        args.putBoolean("isVoteDetail",isVoteDetail);
        SortBottomSheetFragment fragment = new SortBottomSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        sortType = getArguments().getInt("sort");
        voteDetail = getArguments().getBoolean("isVoteDetail",false);
    }

    public void setOnSelectListener(OnSelectListner listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_sort_bottom_sheet, container, false);
        ButterKnife.bind(this,layoutView);
        updateViews();
        return layoutView;
    }

    private void updateViews() {
        // In vote-detail mode only the focus button stays visible, yet sortType is still applied,
        // so a stored SORT_TIME checks a hidden button.
        if(voteDetail){
            timeRb.setVisibility(View.GONE);
            commentRb.setVisibility(View.GONE);
            voteRb.setVisibility(View.GONE);
        }
        // Checking happens before the listener is attached, so this initial check neither reports
        // a selection nor dismisses the sheet.
        switch (sortType) {
            case SORT_TIME:
                radioCheck(R.id.time_rb);
                break;
            case SORT_COMMENT:
                radioCheck(R.id.comment_rb);
                break;
            case SORT_VOTE:
                radioCheck(R.id.vote_rb);
                break;
            case SORT_FOCUS:
                radioCheck(R.id.focus_rb);
                break;
        }

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Example: tapping comment_rb gives SORT_COMMENT (2); an id outside the four, such
                // as -1 from a cleared group, leaves 0.
                int option = 0;
                switch (checkedId) {
                    case R.id.focus_rb:
                        option = SORT_FOCUS;
                        break;
                    case R.id.time_rb:
                        option = SORT_TIME;
                        break;
                    case R.id.comment_rb:
                        option = SORT_COMMENT;
                        break;
                    case R.id.vote_rb:
                        option = SORT_VOTE;
                        break;
                }
                if (listener != null) {
                    listener.onSortSelected(option);
                }
                dismiss();
            }
        });
    }

    private void radioCheck(int id) {
        rg.check(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed while rg is still bound, since rg is null once
        // ButterKnife.unbind has run.
        rg.setOnCheckedChangeListener(null);
        listener = null;
        ButterKnife.unbind(this);
    }

    public interface OnSelectListner {
        void onSortSelected(int selectedId);
    }
}
