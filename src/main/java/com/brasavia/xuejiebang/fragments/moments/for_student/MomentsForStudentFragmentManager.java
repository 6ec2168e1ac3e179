/*
 * Hosts two child fragments, the moments list and ask-senior, in the same ViewFlipper container
 * under a tab switcher. MomentsTabSelectedListener receives this fragment and reaches the flipper
 * through getViewFlipper. Children are looked up by tag before new ones are created, so a
 * recreated manager reuses the existing children instead of stacking copies. Event 1012 sets the
 * left tab's red dot from the pending message lists.
 */
package com.brasavia.xuejiebang.fragments.moments.for_student;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.notifymsg.NotifyMsgCenter;
import com.brasavia.xuejiebang.widgets.SwitchTabView;

import unnamed.MomentsTabSelectedListener;

/**
 * 管理动态与问学姐两个子fragment
 */
public class MomentsForStudentFragmentManager extends BaseFragment {
    private ViewFlipper viewFlipper = null;
    private FragmentManager childFragmentManager = null;
    private SwitchTabView switchTabView;
    private FragmentTransaction transaction = null;
    private AskSeniorFragmentChild askSeniorFragment = null;
    private MomentsForStudentFragmentChild momentsFragment = null;

    public static ViewFlipper getViewFlipper(MomentsForStudentFragmentManager fragment) {
        return fragment.viewFlipper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.aaaaa_senior_fragment_for_middle_stu_fragment, null);
        initView(contentView);
        return contentView;
    }

    /**
     * 填充控件
     */
    public void initView(View contentView) {
        switchTabView = (SwitchTabView) contentView.findViewById(R.id.switch_tab_view);

        childFragmentManager = getChildFragmentManager();
        // Looking the child up by its tag first lets a child restored by the child fragment
        // manager be reused, rather than adding a second instance.
        askSeniorFragment = (AskSeniorFragmentChild) childFragmentManager.findFragmentByTag("ask_senior");
        if (askSeniorFragment == null) {
            askSeniorFragment = new AskSeniorFragmentChild();
        }
        momentsFragment = (MomentsForStudentFragmentChild) childFragmentManager.findFragmentByTag("moments");
        if (momentsFragment == null) {
            momentsFragment = new MomentsForStudentFragmentChild();
        }
        viewFlipper = (ViewFlipper) contentView.findViewById(R.id.list_pager);
        // A single transaction adds only the children that are not yet added. Moments is added
        // first, so its view precedes ask-senior inside the container.
        transaction = childFragmentManager.beginTransaction();
        if (!momentsFragment.isAdded()) {
            transaction.add(R.id.list_pager, momentsFragment, "moments");
        }
        if (!askSeniorFragment.isAdded()) {
            transaction.add(R.id.list_pager, askSeniorFragment, "ask_senior");
        }
        switchTabView.setOnTabSelectedListener(new MomentsTabSelectedListener(MomentsForStudentFragmentManager.this));
        // commit schedules the transaction rather than running it immediately, so the children's
        // views appear after this method returns.
        transaction.commit();
    }

    public void onEventMainThread(IntEvent event) {
        switch (event.getMsg()) {
            case 1012:
                NotifyMsgCenter instence = NotifyMsgCenter.getInstence(getActivity());
                // The dot is shown when either the moment message list or the wish message list
                // has entries, and hidden only when both are empty.
                if (instence.getMomentMsgList().size() > 0 || instence.getWishMsgList().size() > 0) {
                    switchTabView.setLeftReddotVisibility(true);
                } else {
                    switchTabView.setLeftReddotVisibility(false);
                }
                break;
        }

    }
}
