/*
 * Puts one of two child fragments into R.id.container, chosen by whether UserUtil reports the
 * current user as a senior. Both children are created once in initView and reused for every
 * switch. An IntEvent with message 1006 re-runs the choice, so the shown child follows a role
 * change.
 */
package com.brasavia.xuejiebang.fragments.moments.common;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.fragments.moments.for_seniors.SeniorFragmentForSeniorManager;
import com.brasavia.xuejiebang.fragments.moments.for_student.MomentsForStudentFragmentManager;
import com.brasavia.xuejiebang.utils.UserUtil;

public class MomentsFragmentManager extends BaseFragment{

	private FragmentManager fragmentManager = null;
	private FragmentTransaction transaction = null;
	
	private SeniorFragmentForSeniorManager seniorFragment = null;
	private MomentsForStudentFragmentManager studentFragment = null;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_manager, null);
		initView(view);
		return view;
	}
	
	public void initView(View view){
		// The child manager ties both children to this fragment's own lifecycle.
		fragmentManager = getChildFragmentManager();
		seniorFragment = new SeniorFragmentForSeniorManager();
		studentFragment = new MomentsForStudentFragmentManager();
		initFragment();
	}

	public void onEventMainThread(IntEvent event){
		// Only message 1006 triggers a switch; every other message is ignored.
		switch (event.getMsg()){
		case 1006:
			initFragment();
			break;
		default:
			break;
		}
	}

	public void initFragment(){
		transaction = fragmentManager.beginTransaction();
		if(UserUtil.isSenior(getActivity())){	
			// Both branches do the same replace, so the chosen child is put into the container
			// whether or not it is already added.
			if(!seniorFragment.isAdded()){
				transaction.replace(R.id.container, seniorFragment);
			}else{
				transaction.replace(R.id.container, seniorFragment);
			}
		}else{
			if(!studentFragment.isAdded()){
				transaction.replace(R.id.container, studentFragment);
			}else{
				transaction.replace(R.id.container, studentFragment);
			}
		}
		// Commits even after the host state was saved, at the cost of losing the change if that
		// state is restored.
		transaction.commitAllowingStateLoss();
	}
}
