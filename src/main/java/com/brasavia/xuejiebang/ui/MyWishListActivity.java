/*
 * Hosts two MyWishListFragment pages in a ViewPager linked to a TabLayout. The title bar's back
 * button closes the screen and its add button opens WishEditActivity. Each fragment learns which
 * list to show from the position argument the pager adapter puts in its Bundle. Both tabs get a
 * custom view so their text colour can be controlled: the selected page's tab text is white and
 * the other's dark gray. These colours are set at creation and switched by the page-change
 * listener.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.wish.MyWishListFragment;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWishListActivity extends BaseActivity {

    private TitleBar titleBar;

    /**
     * view pager
     */
    private ViewPager viewPager;

    /**
     * tab layout
     */
    private TabLayout tabLayout;

    /**
     * the adapter for view pager
     */
    private WishListPagerAdapter pagerAdapter;

    /**
     * Any of these tab fields may stay null when getTabAt returns null, which is why the page
     * listener checks them before recolouring.
     */
    private TabLayout.Tab firstTab, secondTab;

    private View firstTabView, secondTabView;

    private TextView firstTabText, secondTabText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wish_list);
        UIUtils.setStatusBarBackgroundColor(this, R.color.wish_title_bar_color);
        initViews();
        initPageListener();
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.applyWhiteTheme();
        titleBar.configureWithTint(this.getString(R.string.wish), R.drawable.ic_action_back, R.drawable.ic_action_add, "", "", false, false);
        titleBar.setTitleBarBackgroundColorRes(R.color.wish_title_bar_color);
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                startActivity(new Intent(MyWishListActivity.this, WishEditActivity.class));
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new WishListPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager builds the tabs from the adapter's page titles; they are then fetched
        // by index so custom views can replace the default ones.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        firstTab = tabLayout.getTabAt(0);
        secondTab = tabLayout.getTabAt(1);
        if (firstTab != null) {
            // TabLayout writes the page title into the custom view's android.R.id.text1 TextView.
            // White here marks page 0 as the initially selected tab.
            firstTabView = LayoutInflater.from(this).inflate(R.layout.wish_tab_view, null, false);
            firstTabText = (TextView) firstTabView.findViewById(android.R.id.text1);
            firstTabText.setTextColor(getResources().getColor(R.color.white_color));
            firstTab.setCustomView(firstTabView);
            firstTab.setIcon(R.color.transparent);
        }
        if (secondTab != null) {
            secondTabView = LayoutInflater.from(this).inflate(R.layout.wish_tab_view, null, false);
            secondTabText = (TextView) secondTabView.findViewById(android.R.id.text1);

            secondTab.setIcon(R.color.transparent);
            // Dark gray marks page 1 as unselected at start.
            secondTabText.setTextColor(getResources().getColor(R.color.wish_text_dark_gray));
            secondTab.setCustomView(secondTabView);
        }

        // Page 0 matches the colours set above. The page listener is only added afterwards in
        // initPageListener, so it does not fire for this initial item.
        viewPager.setCurrentItem(0);
    }

    private void initPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // getCount is 2, so only positions 0 and 1 occur; each branch turns the selected
                // tab's text white and the other's dark gray.
                if (position == 0) {
                    if (firstTabView != null && firstTabText != null) {
                        firstTabText.setTextColor(getResources().getColor(R.color.white_color));
                    }

                    if (secondTabView != null && secondTabText != null) {
                        secondTabText.setTextColor(getResources().getColor(R.color.wish_text_dark_gray));
                    }
                }

                if (position == 1) {
                    if (firstTabView != null && firstTabText != null) {
                        firstTabText.setTextColor(getResources().getColor(R.color.wish_text_dark_gray));
                    }

                    if (secondTabView != null && secondTabText != null) {
                        secondTabText.setTextColor(getResources().getColor(R.color.white_color));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for that
     * position yet. Each call creates a new MyWishListFragment with the position in its arguments.
     */
    private static class WishListPagerAdapter extends FragmentPagerAdapter {

        private Context context;

        public WishListPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new MyWishListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is titled as the user's own wishes, and any other position as the ones
            // commented on.
            return position == 0 ? "我的心愿" : "评论过的";
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event) {

        if (event.getCode() == 1020) {
        }
    }

}
