/*
 * Hosts two child fragments, student moments and the user's own moments page, inside one
 * ViewFlipper, with a SwitchTabView whose selection listener receives this fragment. initView
 * reuses any children the child FragmentManager already holds, for example after the view is
 * rebuilt, and adds only those not yet added, so children are not added twice. An event on the
 * main thread updates the tab red dots from the notification center. Activity results are
 * forwarded to the me page.
 */
package com.brasavia.xuejiebang.fragments.moments.for_seniors;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import java.util.List;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.fragments.moments.for_student.MomentsForStudentFragmentChild;
import com.brasavia.xuejiebang.notifymsg.NotifyMsgCenter;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.SwitchTabView;

import unnamed.TabSelectedListener;

/**
 * 学生在校 ，大学生活 容器
 */
public class SeniorFragmentForSeniorManager extends BaseFragment {

    /**
     * Public so code outside the class, such as the tab listener that receives this fragment, can
     * reach it.
     */
    public ViewFlipper pager= null;
    private FragmentManager fragmentManager = null;
    private FragmentTransaction transaction = null;
    private MomentsForStudentFragmentChild studentMoments = null;
    private MeFragmentChild meFragment = null;

    private SwitchTabView tabView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aaaaa_senior_fragment_for_senior_fragment, null);
        initView(view);
        return view;
    }
    
    public void initView(View view) {
        pager = (ViewFlipper)view.findViewById(R.id.list_pager);
        fragmentManager = getChildFragmentManager();
        // The student child is added without a tag, so it is found by its type instead of by tag.
        studentMoments = findStudentMoments();
        if (studentMoments == null) {
            studentMoments = new MomentsForStudentFragmentChild();
        }
        Fragment me = fragmentManager.findFragmentByTag(MeFragmentChild.TAG);
        // The me page is found by its tag, and a new one is created only if no fragment of that
        // type holds the tag.
        meFragment = (me instanceof MeFragmentChild) ? (MeFragmentChild) me : new MeFragmentChild();
        transaction = fragmentManager.beginTransaction();
        // Adding a fragment that is already added would fail, so each child is added only when
        // needed.
        if(!studentMoments.isAdded()){
            transaction.add(R.id.list_pager, studentMoments);
        }
        if(!meFragment.isAdded()){
            transaction.add(R.id.list_pager, meFragment, MeFragmentChild.TAG);
        }
        transaction.commit();

        tabView = (SwitchTabView)view.findViewById(R.id.switch_tab_view);
        tabView.setOnTabSelectedListener(new TabSelectedListener(this));
    }

    private MomentsForStudentFragmentChild findStudentMoments() {
        // getFragments can return null when no child has been added yet.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof MomentsForStudentFragmentChild) {
                    return (MomentsForStudentFragmentChild) f;
                }
            }
        }
        return null;
    }

    public void onEventMainThread(IntEvent miev){
        if(!isAdded()){
            return;
        }
       switch(miev.getMsg()){
       case 1012:
    	   
    	   NotifyMsgCenter notify = NotifyMsgCenter.getInstence(getActivity());
           // The right dot is updated only for seniors; for other users it keeps its last state.
           if(UserUtil.isSenior(getActivity())){
        	   
	    	   // Any pending moment message turns the dot on, and an empty list turns it off.
	    	   if(notify.getMomentMsgList().size() > 0) {
	    		   tabView.setRightReddotVisibility(true);
	    	   } else {
	    		   tabView.setRightReddotVisibility(false);
	    	   }
           }
    	   
    	   // The left dot follows the wish message list for every user.
    	   if (notify.getWishMsgList().size() > 0){
    		   tabView.setLeftReddotVisibility(true);
    	   } else {
    		   tabView.setLeftReddotVisibility(false);
    	   }
           break;
       }
    }
    
    /**
     * 查找子fragment并转发activity结果
     */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Only the me page receives the result, where it handles a picked cover image; the student
        // child gets nothing from here.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(MeFragmentChild.TAG);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
	}
}
