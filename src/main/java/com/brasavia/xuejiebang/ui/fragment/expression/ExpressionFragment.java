/*
 * Expression picker with two pages in a ViewPager, each an ExpressionRecyclerFragment created for
 * type 0 or 1. Two tab labels switch pages on click, and a page-change listener recolors them so
 * the selected tab gets the very light gray background. The back label posts an ExpressionEvent on
 * the default EventBus instead of calling its host directly.
 */
package com.brasavia.xuejiebang.ui.fragment.expression;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.ExpressionEvent;
import com.brasavia.xuejiebang.fragments.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class ExpressionFragment extends BaseFragment {
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.back_tv)
    TextView backTv;
    @Bind(R.id.emoji_tab)
    TextView emojiTab;
    @Bind(R.id.word_face_tab)
    TextView wordFaceTab;

    private ExpressionPagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_expression, container, false);
        ButterKnife.bind(this, contentView);
        setupViews();
        return contentView;
    }

    private void setupViews() {
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pagerAdapter = new ExpressionPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        emojiTab.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                viewPager.setCurrentItem(0);
            }
        });
        wordFaceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                viewPager.setCurrentItem(1);
            }
        });

        // The page listener is added only afterwards, so the starting tab colors are set here by
        // hand to match its position-0 branch.
        viewPager.setCurrentItem(0);
        emojiTab.setBackgroundResource(R.color.very_light_gray_color);
        wordFaceTab.setBackgroundResource(R.color.window_background);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 highlights the second tab, which holds because the
                // adapter has exactly two pages.
                if (position == 0) {
                    emojiTab.setBackgroundResource(R.color.very_light_gray_color);
                    wordFaceTab.setBackgroundResource(R.color.window_background);
                } else {
                    emojiTab.setBackgroundResource(R.color.window_background);
                    wordFaceTab.setBackgroundResource(R.color.very_light_gray_color);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Posts event code 10003 with empty text to whoever listens for ExpressionEvent;
                // this fragment does not act on it itself.
                EventBus.getDefault().post(new ExpressionEvent(10003, ""));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private static final class ExpressionPagerAdapter extends FragmentPagerAdapter {

        public ExpressionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new page of type 0 or 1; FragmentPagerAdapter calls this only when it has
            // no fragment stored for that position yet.
            return position == 0 ?
                    ExpressionRecyclerFragment.newInstance(0) : ExpressionRecyclerFragment.newInstance(1);
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of tabs and agree with the position-0 check in
            // getItem.
            return 2;
        }
    }


}
