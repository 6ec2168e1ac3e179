/*
 * Shows a screen of tabbed pages, each holding a HistoryMessageListFragment for one message type.
 * onCreate inflates the layout, binds the views, then builds the pager and links the tabs to it.
 * The pager adapter gets its page count and tab labels from the static titles array and maps each
 * page position to a type code through toMessageType. The back button in the title bar closes the
 * screen.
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
import com.brasavia.xuejiebang.ui.fragment.me.HistoryMessageListFragment;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;
import com.brasavia.xuejiebang.widgets.TitleBar;

/**
 * 历史消息记录
 */
public class HistoryMessageActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ScrollableViewPager viewPager;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    private HistoryPagerAdapter pagerAdapter;
    /**
     * Maps a page position to the type code passed to the page's fragment. For example, position 0
     * gives 1, 1 gives 3, 2 gives 4 and 3 gives 2. Any other position gives 10, so with five
     * titles the last page, at position 4, uses 10.
     */
    private static int toMessageType(int pos) {
        switch (pos) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 2;
            default:
                return 10;
        }
    }

    /**
     * The length of this array sets the number of pages and tabs, five here. Each entry is the
     * label of the tab at the same position.
     */
    private static String[] titles = {"", "", "", "", ""};

    public static void start(Context context) {
        Intent intent = new Intent(context, HistoryMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_my_follow layout must contain the tab_layout, viewpager and title_bar ids,
        // because the binding below requires all three.
        setContentView(R.layout.activity_my_follow);
        // Binding has to follow setContentView so that the ids can be found. initViews uses the
        // bound fields, so it must run after this.
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    private void initViews() {
        // setup title bar
        titleBar.configure("", R.drawable.ic_action_back, -1, "", "");

        // setup view pager
        pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
        // An offscreen limit equal to the page count keeps every page's fragment alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(pagerAdapter);

        // setup tab layout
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

    /**
     * The class is static and reads only static members (titles, toMessageType), so it keeps no
     * reference to the activity.
     */
    private static class HistoryPagerAdapter extends FragmentPagerAdapter {

        public HistoryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment already exists for the
            // position, so each page's type is fixed when that page is first created.
            return HistoryMessageListFragment.newInstance(toMessageType(position));
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
