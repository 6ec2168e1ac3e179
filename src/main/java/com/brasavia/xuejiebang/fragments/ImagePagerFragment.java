/*
 * Shows a ViewPager filled by ImagePagerAdapter, starting on the first page. Both listener fields
 * are static, so a setter called on any instance replaces the listener for all instances.
 */
package com.brasavia.xuejiebang.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.FragmentListener;
import com.brasavia.xuejiebang.utils.MainUsedInterface;

public class ImagePagerFragment extends BaseFragment {

    /**
     * Static, so the value outlives a single fragment instance and is shared by all of them.
     */
    static FragmentListener listener = null;
    static MainUsedInterface.MainButtonClickListener mainClickListener = null;

    /** 引导页最后一页点击时以 "main" 回调 */
    public void setMainClickListener(MainUsedInterface.MainButtonClickListener listener) {
        mainClickListener = listener;
    }
    
    public void setListener(FragmentListener fragmentListener) {
    	listener = fragmentListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_image_viewpager, container, false);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(getActivity()));
        pager.setCurrentItem(0);

        return rootView;
    }
}
