/*
 * Shows the logged-in user's own moments timeline in an AutoListView with pull-to-refresh, below
 * four header views: profile info, signature, add-moment and a message notice. initViews runs from
 * onViewCreated and wires listeners from helper classes that receive this fragment. loadMyMoments
 * disables pull refresh, marks the list as loading and requests one page of the user's moments,
 * with a callback built from this fragment and that page. The moments list, adapter, page counter
 * and views are public fields shared with code outside the class. Events on the main thread reload
 * the cover, restart from page 1 or refresh the message header.
 */
package com.brasavia.xuejiebang.fragments.moments.for_seniors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MomentTimelineAdapter;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.MomentMsgHeaderView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.ProfileAddMomentHeaderView;
import com.brasavia.xuejiebang.widgets.ProfileInfoHeaderView;
import com.brasavia.xuejiebang.widgets.ProfileSignHeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import android.support.annotation.Nullable;
import unnamed.InputClickListener;
import unnamed.MeRefreshListener;
import unnamed.MeLoadListener;
import unnamed.MeScrollListener;
import unnamed.MyMomentsCallback;

/**
 * 我的
 */
public class MeFragmentChild extends BaseFragment implements AutoListView.OnLoadListener {

    /**
     * The parent container uses this tag to find an existing instance and to forward activity
     * results to it.
     */
    public static final String TAG = "MeFragmentChild";

    public SwipeRefreshLayout refreshLayout;
    public AutoListView listView;
    private ProfileInfoHeaderView infoHeader;
    private ProfileSignHeaderView signHeader;
    private ProfileAddMomentHeaderView addMomentHeader;
    private MomentMsgHeaderView msgHeader;

    /**
     * This is the backing list given to the adapter in initViews. It is public, like page,
     * refreshLayout and listView, so code outside this class can change it.
     */
    public List<Moment> moments = new ArrayList<Moment>();
    public MomentTimelineAdapter adapter;

    /**
     * 保存的拍摄的要用作背景的图片
     */
    private String imagePath;

    /**
     * Starts at 1 and is reset to 1 by event 1021; onLoad always requests the current value.
     */
    public int page = 1;

    public NewCommentInputView commentInput;

    public MeFragmentChild() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_moment_me, container,
                false);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View root) {
        // The path is fixed when the views are created and reused unchanged by onActivityResult;
        // the timestamp gives each view creation its own file name.
        imagePath = ImageUtils.getImageFolderPath(getActivity()) + File.separator + System.currentTimeMillis() + ".jpg";

        commentInput = (NewCommentInputView) root.findViewById(R.id.input_view);
        commentInput.setOnClickListener(new InputClickListener(this));

        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(new MeRefreshListener(this));

        listView = (AutoListView) root.findViewById(R.id.listview);
        adapter = new MomentTimelineAdapter(getActivity(), moments, commentInput);

        // The info header is the only header that receives this fragment as well as the activity.
        infoHeader = new ProfileInfoHeaderView(getActivity(), this);
        listView.addOtherHeader(infoHeader);

        signHeader = new ProfileSignHeaderView(getActivity());
        listView.addOtherHeader(signHeader);

        addMomentHeader = new ProfileAddMomentHeaderView(getActivity());
        listView.addOtherHeader(addMomentHeader);

        msgHeader = new MomentMsgHeaderView(getActivity(), 0);
        listView.addOtherHeader(msgHeader);

        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);

        adapter.notifyDataSetChanged();

        listView.setOnLoadListener(new MeLoadListener(this));
        listView.setOnAutoListViewScrollListener(new MeScrollListener(this));

        // With no stored user the two headers keep their defaults, but the agree text is made
        // visible either way.
        User user = UserUtil.getUser(getActivity());
        if (user != null) {
            infoHeader.setUserData(user);
            signHeader.setSignText(user.getSignature());
        }
        infoHeader.setAgressTvVisibility(true);
    }

    public void loadMyMoments(int page) {
        // Pull refresh is turned off while a page loads; nothing here turns it back on.
        refreshLayout.setEnabled(false);
        listView.setLoading(true);

        // The user id comes from the stored login.
        int userId = UserUtil.getUid(getActivity());

        // The callback gets the same page number and a card container id from this fragment's
        // layout.
        MomentsRetrofitUtil.getMyMomentsList(getActivity(), userId, "", page,  new MyMomentsCallback(this, getActivity(), R.id.fragment_me_card_container, page));
    }

    @Override
    public void onLoad() {

        // onLoad can fire before initViews has run, when refreshLayout is still null.
        if (this.refreshLayout == null) {
            return;
        }
        // Paging is skipped while a pull refresh is in progress, so the two loads never start
        // together.
        if (!this.refreshLayout.isRefreshing()) {
            loadMyMoments(page);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parent forwards results here, and the cover handler needs the same imagePath that
        // was prepared in initViews.
        ImageUtils.handlePickCoverCallback(getActivity(), this, requestCode, data, imagePath);
    }

    public void onEventMainThread(IntEvent event){
        // Events that arrive while the fragment is detached are ignored, because the headers may
        // not exist.
        if(!isAdded()){
            return;
        }
        switch(event.getMsg()){
            case 1007:
                //更新背景
                infoHeader.loadMyCover();

                break;

            // Restarts paging from the first page and reloads it.
            case 1021:
                page = 1;
                loadMyMoments(page);
                break;

            case 1012:

                msgHeader.updateNotifyMsg();
                break;
        }
    }


}
