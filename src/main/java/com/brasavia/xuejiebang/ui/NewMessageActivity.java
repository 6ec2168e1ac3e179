/*
 * Message list screen with two tabs, each a NewMessageListFragment created for type 1 or type 2
 * and hosted in a ViewPager that is linked to a TabLayout with custom tab views. The tab texts act
 * as badges: the first tab shows not_vote_count and the second shows vote_count, both taken from
 * MessageCenter's current XjbMessage or from one saved in the instance state. The screen opens on
 * the first tab when not_vote_count is above zero, otherwise on the second. The badges refresh
 * whenever an IntEvent with code 1012 arrives on the main thread. The message is saved under
 * "data" for recreation.
 */
package com.brasavia.xuejiebang.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.XjbMessage;
import com.brasavia.xuejiebang.notifymsg.MessageCenter;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.message.NewMessageListFragment;
import com.brasavia.xuejiebang.widgets.ScrollableViewPager;
import com.brasavia.xuejiebang.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息列表界面
 *
 */
public class NewMessageActivity extends BaseActivity{

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.viewpager)
    ScrollableViewPager viewPager;

    private NewMessagePagerAdapter pagerAdapter;
    private MessageCenter messageCenter;
    private TabLayout.Tab firstTab;
    private TabLayout.Tab secondTab;

    private TextView firstTabTitle;
    private TextView secondTabTitle;

    private ImageView firstTabIcon;
    private ImageView secondTabIcon;
    /**
     * Types passed to the two fragments, in page order.
     */
    private int[] tabTypes = {1, 2};

    private NewMessageListFragment firstFragment;
    private NewMessageListFragment secondFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);
        // Must follow setContentView so that the bound views exist before initViews uses them.
        ButterKnife.bind(this);
        initViews(savedInstanceState);
    }

    private void initViews(Bundle savedInstanceState) {
        messageCenter = MessageCenter.getInstance();

        titleBar.configure(getString(R.string.new_message_list), R.drawable.ic_action_back, -1, "", "");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        List<NewMessageListFragment> fragments = new ArrayList<NewMessageListFragment>();
        firstFragment = NewMessageListFragment.newInstance(tabTypes[0]);
        secondFragment = NewMessageListFragment.newInstance(tabTypes[1]);
        fragments.add(firstFragment);
        fragments.add(secondFragment);

        pagerAdapter = new NewMessagePagerAdapter(getSupportFragmentManager(),fragments);
        // A limit of 2 covers both pages, so neither fragment's view is destroyed while switching
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // This rebuilds the tab list from the adapter, so firstTab and secondTab are fetched only
        // after it.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        firstTab = tabLayout.getTabAt(0);
        secondTab = tabLayout.getTabAt(1);

        // Each tab gets its own inflated copy of the same layout, holding a count text and an
        // icon.
        View t1 = LayoutInflater.from(this).inflate(R.layout.message_tab_view,null,false);
        View t2 = LayoutInflater.from(this).inflate(R.layout.message_tab_view,null,false);
        firstTabTitle = (TextView)t1.findViewById(R.id.m_text1);
        secondTabTitle = (TextView)t2.findViewById(R.id.m_text1);
        firstTabIcon= (ImageView) t1.findViewById(R.id.m_icon);
        secondTabIcon= (ImageView) t2.findViewById(R.id.m_icon);

        firstTab.setCustomView(t1);
        secondTab.setCustomView(t2);

        // The indicator is hidden; the selected tab is shown only by swapping the select/normal
        // icons.
        tabLayout.setSelectedTabIndicatorHeight(0);
        // Setting this listener replaces the one installed by setupWithViewPager, which is why
        // onTabSelected calls setCurrentItem itself.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    firstTabIcon.setImageResource(R.drawable.ic_comment_select);
                    secondTabIcon.setImageResource(R.drawable.ic_like_normal);
                } else if (tab.getPosition() == 1) {
                    firstTabIcon.setImageResource(R.drawable.ic_comment_normal);
                    secondTabIcon.setImageResource(R.drawable.ic_like_select);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Saved state takes priority over the message center, so a recreated screen shows the
        // message stored in onSaveInstanceState.
        XjbMessage msg = messageCenter.getMessage();
        if (savedInstanceState != null && savedInstanceState.getParcelable("data") != null) {
            msg = savedInstanceState.getParcelable("data");
        }

        updateBadges(msg);
        // For example, with not_vote_count 3 the pager opens on page 0; with 0 it opens on page 1,
        // whatever vote_count is.
        if (msg.getNot_vote_count() > 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }

        // Sets the icons from the page actually chosen, using the same pairs as onTabSelected.
        if(viewPager.getCurrentItem() == 0){
            firstTabIcon.setImageResource(R.drawable.ic_comment_select);
            secondTabIcon.setImageResource(R.drawable.ic_like_normal);
        }else {
            firstTabIcon.setImageResource(R.drawable.ic_comment_normal);
            secondTabIcon.setImageResource(R.drawable.ic_like_select);
        }
    }

    /**
     * A count above zero is shown as its number, e.g. 5 gives "5"; zero or a negative count gives
     * a single space. Nothing changes when the message is null or the tabs were not found.
     */
    private void updateBadges(final XjbMessage msg) {
        if (msg != null && firstTab != null && secondTab != null) {
            firstTabTitle.setText(msg.getNot_vote_count() > 0 ? (msg.getNot_vote_count()+""):" ");
            secondTabTitle.setText(msg.getVote_count() > 0 ? (msg.getVote_count()+""):" ");
        }
    }

    /**
     * Runs on the main thread because it touches views. It reads the latest message from the
     * center rather than from the event; only code 1012 updates the badges, and other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event) {
        XjbMessage msg = messageCenter.getMessage();
        switch (event.getCode()) {
            case 1012:
                updateBadges(msg);
                break;
        }
    }

    /**
     * Stores the current message under "data", the key initViews reads on recreation; nothing is
     * stored before messageCenter is set.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (messageCenter != null) {
            outState.putParcelable("data", messageCenter.getMessage());
        }
    }

    /**
     * Serves fragments from the list in order, so page 0 is type 1 and page 1 is type 2. getCount
     * is the list size, which is two here.
     */
    private static class NewMessagePagerAdapter extends FragmentPagerAdapter{

        private List<NewMessageListFragment> fragments;

        public NewMessagePagerAdapter(FragmentManager fm,List<NewMessageListFragment> fragments) {
            super(fm);
            this.fragments=fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
