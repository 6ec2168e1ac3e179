/*
 * Base class for these fragments. Each instance registers on the default EventBus in onCreate and
 * unregisters in onDestroy. Rx subscriptions added through addSubscription are gathered in one
 * CompositeSubscription that is cleared in onDestroy. isVisible follows the user-visible hint.
 */
package com.brasavia.xuejiebang.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment {
	/** 界面是否已初始化 / 是否对用户可见（懒加载用） */
	protected boolean isPrepared;
	protected boolean isVisible;
	private CompositeSubscription subscriptions;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		try {
			EventBus.getDefault().register(this);
		} catch (EventBusException e) {
			// no @Subscribe methods: nothing to register
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		isVisible = isVisibleToUser;
		super.setUserVisibleHint(isVisibleToUser);
	}

	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void addSubscription(Subscription subscription) {
		// The composite is only created on the first add, which is why onDestroy checks it for
		// null.
		if (subscriptions == null) {
			subscriptions = new CompositeSubscription();
		}
		subscriptions.add(subscription);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if (subscriptions != null) {
			subscriptions.clear();
		}
	}
}
