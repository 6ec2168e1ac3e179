/*
 * Shows two tabs of vote lists, each page a MeVoteListFragment built for a vote type derived from
 * its tab position. The static pager adapter takes its page count and titles from tabTitles. The
 * TabLayout is linked to the pager after the adapter is set, so its tabs mirror those pages. The
 * layout used is activity_my_follow.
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
import com.brasavia.xuejiebang.ui.fragment.me.MeVoteListFragment;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;
import com.brasavia.xuejiebang.widgets.TitleBar;

public class MyVoteActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBar titleBar;

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;

    @Bind(R.id.viewpager)
    ScrollableViewPager viewPager;

    /**
     * Its length sets both the page count and the offscreen limit, so adding a title adds a page.
     */
    private static String[] tabTitles = new String[]{
            "", ""
    };

    private MyVotePagerAdapter adapter;


    public static void start(Context context) {
        context.startActivity(new Intent(context, MyVoteActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    private void initViews() {
        titleBar.configure("", R.drawable.ic_action_back, -1, "", "");
        adapter = new MyVotePagerAdapter(getSupportFragmentManager());
        // A limit equal to the page count keeps both pages' fragments alive once created, so
        // switching tabs does not rebuild the lists.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initListeners() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {

            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
    }

    private static class MyVotePagerAdapter extends FragmentPagerAdapter {

        public MyVotePagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            // The pager asks for a fragment only when none exists yet for that position.
            return MeVoteListFragment.newInstance(getVoteType(position));
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return tabTitles[position];
        }
    }

    /**
     * Position 0 maps to type 1, and every other position maps to type 2.
     */
    private static int getVoteType(int position) {
        if (0 == position) {
            return 1;
        }
        return 2;
    }
}
