/*
 * Featured-content screen. It shows a title bar whose left button closes the screen, a four-tab
 * pager of BestContentFragment pages keyed by tabKeys, and a "discover" banner. A full-width
 * placeholder image is sized to a 5:2 ratio of width to height. BannerUtil receives the resume,
 * stop and destroy lifecycle events, and TCAgent times the page between onResume and onPause.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.ui.fragment.questions.BestContentFragment;
import com.brasavia.xuejiebang.utils.BannerUtil;
import com.brasavia.xuejiebang.widgets.BannerView;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;
import com.brasavia.xuejiebang.widgets.TitleBar;

/**
 * Activity: 精选内容
 */
public class BestContentActivity extends BaseActivity {

    @Bind(R.id.appbar)
    AppBarLayout appBar;
    @Bind(R.id.viewpager)
    ScrollableViewPager viewPager;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.no_banner_iv)
    ImageView noBannerIv;
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.banner_view)
    BannerView bannerView;

    private BestContentPagerAdapter pagerAdapter;
    private BannerUtil bannerUtil;

    /**
     * Parallel arrays where index i gives page i its fragment key and its tab title. They must
     * stay the same length, because getCount uses tabKeys.length while getPageTitle indexes
     * tabTitles.
     */
    private static String[] tabKeys = {"all", "question", "vote", "article"};
    private static String[] tabTitles = {"全部", "问答", "投票", "文章"};
    private float screenWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_content);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // get screen width
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        titleBar.initTitleBarInfo(getString(R.string.best_content), R.drawable.ic_action_back, -1,
                "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View btn) {
                finish();
            }

            @Override
            public void onRightButtonClick(View btn) {
            }
        });

        pagerAdapter = new BestContentPagerAdapter(getSupportFragmentManager());

        // A limit of 4 covers the three pages beside the current one, so all four fragments stay
        // alive while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        // Builds one tab per adapter page from getPageTitle, so it must come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        // banner
        ViewGroup.LayoutParams noBannerParams = noBannerIv.getLayoutParams();
        noBannerParams.width = (int) screenWidth;
        // Height is two fifths of the width. For example, a 1080 px screen gives 1080 / 5 * 2 =
        // 432 px.
        noBannerParams.height = (int) (screenWidth / 5 * 2);
        noBannerIv.requestLayout();
        // banner
        bannerUtil = BannerUtil.newInstance(this, bannerView, "discover");
        // Loading starts here, and onResume, onStop and onDestroy forward to the same instance.
        bannerUtil.loadBanner();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (bannerUtil != null)
            bannerUtil.onResume();
        // Starts the page timer, which onPause ends with the same page name.
        TCAgent.onPageStart(this, "精选内容页");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (bannerUtil != null)
            bannerUtil.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerUtil != null)
            bannerUtil.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "精选内容页");
    }


    /**
     * Static, so it reads only the static tab arrays. FragmentPagerAdapter calls getItem only when
     * no fragment exists yet for a position.
     */
    static class BestContentPagerAdapter extends FragmentPagerAdapter {
        public BestContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions run from 0 to 3, matching the four keys.
            return BestContentFragment.newInstance(tabKeys[position]);
        }

        @Override
        public int getCount() {
            return tabKeys.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
