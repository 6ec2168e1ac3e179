/*
 * Delays data loading until the fragment both has a view and is visible to the user.
 * setUserVisibleHint and onCreateView each set their own flag and call tryLoadData. tryLoadData
 * calls lazyLoad only when both flags are true, so whichever of the two happens last triggers the
 * load.
 */
package com.brasavia.xuejiebang.ui.fragment.common;

import com.brasavia.xuejiebang.fragments.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载Fragment,界面已创建且对用户可见时才加载数据
 */

public abstract class LazyFragment extends BaseFragment {

    protected boolean isVisibleToUser = false;//是否对用户可见
    protected boolean isViewCreated = false; //界面是否已加载完成

    /**
     * isVisibleToUser这个boolean值表示:该Fragment的UI 用户是否可见， 当isVisibleToUser==true时，用户可以看见该Fragment的UI
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the hidden-to-visible change sets the flag, and nothing clears it. Later visibility
        // changes do not load again, but every onCreateView after the first visible moment calls
        // lazyLoad again.
        super.setUserVisibleHint(isVisibleToUser);
        //从不可见切换到可见时,同时要界面都已经加载完成
        if (isVisibleToUser && !this.isVisibleToUser) {
            //设置Fragment为可见
            this.isVisibleToUser = true;
            tryLoadData();
        }
        //从可见切换到不可见时不做处理
    }

    /**
     * 创建界面View后标记界面已创建,并尝试加载数据
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = createContentView(inflater, container, savedInstanceState);
        isViewCreated = true;
        tryLoadData();
        return view;
    }

    /**
     * 界面已创建且对用户可见时才加载数据
     */
    private void tryLoadData() {
        if (isViewCreated && isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * 加载界面View,子类需要实现
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    /**
     * 需要懒加载数据
     */
    public abstract void lazyLoad();
}
