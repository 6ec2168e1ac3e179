/*
 * Shows four ranking pages under a tab strip. onCreate binds the views, makes the left title
 * button close the screen, and gives the pager an adapter whose page count and tab titles both
 * come from PAGE_TITLES. Positions 0 and 1 become list fragments for yesterday and last week, and
 * positions 2 and 3 become recycler fragments for the default and other boards.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.questions.BestSisterListFragment;
import com.brasavia.xuejiebang.ui.fragment.questions.BestSisterRecycleFragment;
import com.brasavia.xuejiebang.widgets.TitleBar;

/**
 * 最佳学姐榜：昨日、上周（前三名卡片）以及两个完整榜单
 */
public class BestSisterActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Order matters: getItem maps positions 0 to 3 to fragments by index, so reordering or adding
     * titles changes which fragment each tab shows.
     */
    private static final String[] PAGE_TITLES = new String[]{"昨日", "上周", "总榜", "其他"};

    public static void start(Context context) {
        context.startActivity(new Intent(context, BestSisterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_sister);
        ButterKnife.bind(this);
        titleBar.configure("最佳学姐", R.drawable.ic_action_back, -1, "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        // The limit equals the page count (4), so every page stays in memory and switching tabs
        // never rebuilds a fragment's view.
        viewPager.setOffscreenPageLimit(PAGE_TITLES.length);
        viewPager.setAdapter(new BestPagerAdapter(getSupportFragmentManager()));
        // Called after setAdapter so the tabs are built from the adapter's getPageTitle values.
        tabLayout.setupWithViewPager(viewPager);
    }

    private static class BestPagerAdapter extends FragmentPagerAdapter {

        BestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return BestSisterListFragment.newInstance(BestSisterListFragment.TYPE_YESTERDAY);
                case 1:
                    return BestSisterListFragment.newInstance(BestSisterListFragment.TYPE_LAST_WEEK);
                case 2:
                    return BestSisterRecycleFragment.newInstance(BestSisterRecycleFragment.TYPE_DEFAULT);
                // Any position from 3 up lands here. With getCount at 4, only position 3 does.
                default:
                    return BestSisterRecycleFragment.newInstance(BestSisterRecycleFragment.TYPE_OTHER);
            }
        }

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PAGE_TITLES[position];
        }
    }
}
