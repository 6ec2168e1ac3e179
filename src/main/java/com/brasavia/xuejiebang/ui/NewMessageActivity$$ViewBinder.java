/*
 * Binds the tab layout, title bar and view pager from NewMessageActivity's layout onto its fields;
 * ButterKnife.bind calls this in onCreate right after setContentView. A missing id or a wrong view
 * type fails during bind.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class NewMessageActivity$$ViewBinder<T extends NewMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        target.titleBar = finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titlebar'"), R.id.title_bar, "field 'titlebar'");
        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    }

    /**
     * Clears the three fields set in bind so the activity stops referencing its views.
     */
    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.titleBar = null;
        target.viewPager = null;
    }
}
