/*
 * Hosts pages of MeFollowListFragment in a ViewPager linked to a TabLayout, with each page's list
 * type chosen from its tab position. initViews creates the pager adapter on the support fragment
 * manager, attaches it, and then links the tabs to the pager. The back arrow finishes the
 * activity.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.me.MeFollowListFragment;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class MyFollowActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ScrollableViewPager viewPager;

    private MyFollowPagerAdapter pagerAdapter;
    /**
     * Its length sets the page count of three and its entries are the tab titles; being static, it
     * is shared by every instance.
     */
    private static String[] tabTitles = {"", "", ""};

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyFollowActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        ButterKnife.bind(this);

        initViews();
        setListeners();
    }

    private void initViews() {
        titleBar.configure("", R.drawable.ic_action_back, -1, "", "");

        pagerAdapter = new MyFollowPagerAdapter(getSupportFragmentManager());

        // With three pages, a limit of 3 keeps every page's fragment alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter so the tabs are built from the adapter's count and titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setListeners() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {}
        });
    }

    // maps a tab position to the list type passed to MeFollowListFragment
    private static int mapTabToType(int position) {
        // Position 0 gives 1, position 1 gives 2, and any other position, including 2, gives 3.
        switch (position) {
            case 0:
                return 1;

            case 1:
                return 2;

            default:
                return 3;
        }
    }

    private static class MyFollowPagerAdapter extends FragmentPagerAdapter {

        public MyFollowPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position,
            // so each page's type is fixed when it is first created.
            return MeFollowListFragment.newInstance(mapTabToType(position));
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
