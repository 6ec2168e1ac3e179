/*
 * Shows the guide pager fragment. When the "main" action arrives, it marks the first run as done
 * through LoadingManager, opens HomeActivity and finishes.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.blmanger.LoadingManager;
import com.brasavia.xuejiebang.fragments.ImagePagerFragment;

public class GuideActivity extends BaseActivity {

    private ImagePagerFragment pagerFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.xuejie_list_main);
        this.initFragment();

    }

    /**
     * 加载引导图Fragment实体
     */
    private void initFragment() {
        pagerFragment = new ImagePagerFragment();
        pagerFragment.setMainClickListener(this);
        // commitAllowingStateLoss commits even if the activity state was already saved, instead of
        // throwing.
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        if (!this.pagerFragment.isAdded()) {
            tran.add(R.id.content, pagerFragment);
        }
        tran.commitAllowingStateLoss();
    }

    @Override
    public void clickButtonListener(String actionID) {
        super.clickButtonListener(actionID);
        if (actionID.equals("main")) {
            //取消第一次启动
            new LoadingManager(this).EditIsFirstRun();
            // Finishing after starting the home screen removes the guide from the back stack.
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
