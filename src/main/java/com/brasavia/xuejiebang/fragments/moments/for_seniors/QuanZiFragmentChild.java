/*
 * Builds the senior-facing circle screen: a ListView with banner, seniors and function header
 * views above a list of channel items, with pull-to-refresh. onCreateView calls initData, which
 * creates the headers, attaches the adapter to the shared items list, and starts the banner and
 * channel-list requests. Their callbacks receive this fragment and a card container id. Events on
 * the main thread turn pull refresh on or off and clear one channel's message count. Becoming
 * visible to the user logs an analytics event.
 */
package com.brasavia.xuejiebang.fragments.moments.for_seniors;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.QuanZiAdapter;
import com.brasavia.xuejiebang.api.ads.AdsRetrofitUtil;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.model.Channel;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.BannerView;
import com.brasavia.xuejiebang.widgets.DynamicFunctionView;
import com.brasavia.xuejiebang.widgets.DynamicSeniorsView;

import java.util.ArrayList;
import java.util.List;

import android.support.annotation.Nullable;
import com.brasavia.xuejiebang.utils.AnalyticsUtil;
import unnamed.QuanZiRefreshListener;
import unnamed.BannerCallback;
import unnamed.ChannelListCallback;

/**学界圈*/
public class QuanZiFragmentChild extends BaseFragment implements View.OnClickListener {

	private DynamicFunctionView functionView = null;

    /**
     * Typed as Object and public, so other code may put mixed item types here; event handling only
     * changes Channel entries.
     */
    public List<Object> items = new ArrayList<Object>();

    public QuanZiAdapter adapter;
    private ListView listView;
    public BannerView banner;
    private DynamicSeniorsView seniorsView;
    public SwipeRefreshLayout refreshLayout;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.aaaaa_quanzi_fragment, null);
		setupViews(view);
		return view;
	}

    private void setupViews(View root) {
        initData(root);
    }
	
	public void initData(View root) {

        seniorsView = new DynamicSeniorsView(getActivity());
        functionView = new DynamicFunctionView(getActivity());

        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(new QuanZiRefreshListener(this));

        banner = new BannerView(getActivity());

        listView = (ListView) root.findViewById(R.id.listview);
        // The headers are added before setAdapter, which older Android versions require.
        listView.addHeaderView(banner);
        listView.addHeaderView(seniorsView);
        listView.addHeaderView(functionView);

		// The adapter shares the items list itself, so changes to items appear after
		// notifyDataSetChanged.
		adapter = new QuanZiAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        functionView.seniorImage();

        //拉广告数据
        loadBanner();

        //拉取channelList数据
        loadChannels();

        setupPlaceholder();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
            // Logged every time the page becomes visible, not only the first time.
            AnalyticsUtil.onEvent(getActivity(), "xjq_senior");
		}
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The "more" button asks the host to show a dialog; the cast requires the host to be a
		// BaseActivity.
		case R.id.senior_activity_more:
			//点击更多
			((BaseActivity)getActivity()).showNormalDialog(10012);
			break;

		default:
			break;
		}
	}

    /**
     * Public, as is loadChannels, so code holding this fragment can run the request again.
     */
    public void loadBanner() {
        //拉取banner数据
        AdsRetrofitUtil.getBanner(getActivity(), 0, "", 0, new BannerCallback(this, getActivity(), R.id.xuejiequan_card_container));
    }

    public void loadChannels() {

        // The channel callback gets the same container id as the banner callback.
        MomentsRetrofitUtil.getChannelList(getActivity(), 1, new ChannelListCallback(this, getActivity(), R.id.xuejiequan_card_container));
    }

    private void setupPlaceholder() {

    }

    public void onEventMainThread(IntEvent event){
        switch(event.getMsg()){
            case 1001:
                // Events 1001 and 1002 turn pull refresh on and off.
                refreshLayout.setEnabled(true);
                break;

            case 1002:
                refreshLayout.setEnabled(false);
                break;

            case 1016:
                // Position is an index into items, not into the ListView rows, which also include
                // three headers.
                int position = event.getPosition();
                //clear redcount
                if (position <= -1) {
                    return;
                }
                // Out-of-range positions are ignored. For example, position 3 with 3 items fails
                // size > position and nothing changes.
                if (items != null && items.size() > position && items.get(position) instanceof Channel) {
                    ((Channel) items.get(position)).setMessage_count(0);
                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }
}
