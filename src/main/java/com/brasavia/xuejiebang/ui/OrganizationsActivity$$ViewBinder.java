/*
 * Butter Knife view binder for OrganizationsActivity. bind looks up every view the activity uses
 * by its resource id in the given source and stores it in the matching package-visible field of
 * the target; unbind sets those same fields back to null. bind must run after the activity's
 * layout is set, or the lookups find nothing. Until it runs, the activity's view fields stay null.
 * The nineteen fields bound here are exactly the ones cleared in unbind.
 */
package com.brasavia.xuejiebang.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.OrganizationDiscoverView;
import com.brasavia.xuejiebang.widgets.OrganizationMyGroupView;
import com.brasavia.xuejiebang.widgets.TitleBar;

// Generated code from Butter Knife. Do not modify!
public class OrganizationsActivity$$ViewBinder<T extends com.brasavia.xuejiebang.ui.OrganizationsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each line does the same two steps: findRequiredView looks the id up in source and fails with a
   * message naming the field if it is absent, then castView casts the view to the field's type and
   * names the field again if the cast fails. All lookups are required, so the inflated layout must
   * contain all nineteen ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleBar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    // The six discover slots come from dis_view_0 to dis_view_5. The activity later puts them into
    // a list in this same order, so each id's number becomes its list index.
    target.disView0 = (OrganizationDiscoverView) finder.castView((View) finder.findRequiredView(source, R.id.dis_view_0, "field 'disView0'"), R.id.dis_view_0, "field 'disView0'");
    target.disView1 = (OrganizationDiscoverView) finder.castView((View) finder.findRequiredView(source, R.id.dis_view_1, "field 'disView1'"), R.id.dis_view_1, "field 'disView1'");
    target.disView2 = (OrganizationDiscoverView) finder.castView((View) finder.findRequiredView(source, R.id.dis_view_2, "field 'disView2'"), R.id.dis_view_2, "field 'disView2'");
    target.disView3 = (OrganizationDiscoverView) finder.castView((View) finder.findRequiredView(source, R.id.dis_view_3, "field 'disView3'"), R.id.dis_view_3, "field 'disView3'");
    target.disView4 = (OrganizationDiscoverView) finder.castView((View) finder.findRequiredView(source, R.id.dis_view_4, "field 'disView4'"), R.id.dis_view_4, "field 'disView4'");
    target.disView5 = (OrganizationDiscoverView) finder.castView((View) finder.findRequiredView(source, R.id.dis_view_5, "field 'disView5'"), R.id.dis_view_5, "field 'disView5'");
    target.moreBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.more_btn, "field 'moreBtn'"), R.id.more_btn, "field 'moreBtn'");
    // The nine joined-group slots come from my_view_0 to my_view_8. The activity addresses them
    // only by list index 0 to 8, so each id must sit at its matching position in that list.
    target.myView0 = (OrganizationMyGroupView) finder.castView((View) finder.findRequiredView(source, R.id.my_view_0, "field 'myView0'"), R.id.my_view_0, "field 'myView0'");
    target.myView1 = (OrganizationMyGroupView) finder.castView((View) finder.findRequiredView(source, R.id.my_view_1, "field 'myView1'"), R.id.my_view_1, "field 'myView1'");
    target.myView2 = (OrganizationMyGroupView) finder.castView((View) finder.findRequiredView(source, R.id.my_view_2, "field 'myView2'"), R.id.my_view_2, "field 'myView2'");
    target.myView3 = (OrganizationMyGroupView) finder.castView((View) finder.findRequiredView(source, R.id.my_view_3, "field 'myView3'"), R.id.my_view_3, "field 'myView3'");
    target.myView4 = (OrganizationMyGroupView) finder.castView((View) finder.findRequiredView(source, R.id.my_view_4, "field 'myView4'"), R.id.my_view_4, "field 'myView4'");
    target.myView5 = (OrganizationMyGroupView) finder.castView((View) finder.findRequiredView(source, R.id.my_view_5, "field 'myView5'"), R.id.my_view_5, "field 'myView5'");
    target.myView6 = (OrganizationMyGroupView) finder.castView((View) finder.findRequiredView(source, R.id.my_view_6, "field 'myView6'"), R.id.my_view_6, "field 'myView6'");
    target.myView7 = (OrganizationMyGroupView) finder.castView((View) finder.findRequiredView(source, R.id.my_view_7, "field 'myView7'"), R.id.my_view_7, "field 'myView7'");
    target.myView8 = (OrganizationMyGroupView) finder.castView((View) finder.findRequiredView(source, R.id.my_view_8, "field 'myView8'"), R.id.my_view_8, "field 'myView8'");
    target.changeBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.change_btn, "field 'changeBtn'"), R.id.change_btn, "field 'changeBtn'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout, "field 'swipeLayout'");
  }

  /**
   * Clears every field assigned in bind, so the target no longer holds references to the views.
   * Any code that reads these fields after unbinding sees null.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.disView0 = null;
    target.disView1 = null;
    target.disView2 = null;
    target.disView3 = null;
    target.disView4 = null;
    target.disView5 = null;
    target.moreBtn = null;
    target.myView0 = null;
    target.myView1 = null;
    target.myView2 = null;
    target.myView3 = null;
    target.myView4 = null;
    target.myView5 = null;
    target.myView6 = null;
    target.myView7 = null;
    target.myView8 = null;
    target.changeBtn = null;
    target.swipeLayout = null;
  }
}
