/*
 * Binds the eighteen views BestSisterView reads from its layout: three slots of avatar, name, like
 * count and container, the item and type rows, three invite buttons and the more button. Every
 * lookup is required, so a layout missing any id fails at bind time with that field named. unbind
 * nulls each field in turn.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class BestSisterView$$ViewBinder<T extends BestSisterView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Slot 0. The suffixes 0 to 2 line up with the list positions that BestSisterView.init builds
    // right after binding, so each id must belong to the matching slot in the layout.
    view = finder.findRequiredView(source, R.id.user_img_0, "field 'userImg0'");
    target.userImg0 = finder.castView(view, R.id.user_img_0, "field 'userImg0'");
    view = finder.findRequiredView(source, R.id.user_name_0, "field 'userName0'");
    target.userName0 = finder.castView(view, R.id.user_name_0, "field 'userName0'");
    view = finder.findRequiredView(source, R.id.like_count_tv_0, "field 'likeCountTv0'");
    target.likeCountTv0 = finder.castView(view, R.id.like_count_tv_0, "field 'likeCountTv0'");
    view = finder.findRequiredView(source, R.id.best_view_0, "field 'bestView0'");
    target.bestView0 = finder.castView(view, R.id.best_view_0, "field 'bestView0'");
    view = finder.findRequiredView(source, R.id.user_img_1, "field 'userImg1'");
    target.userImg1 = finder.castView(view, R.id.user_img_1, "field 'userImg1'");
    view = finder.findRequiredView(source, R.id.user_name_1, "field 'userName1'");
    target.userName1 = finder.castView(view, R.id.user_name_1, "field 'userName1'");
    view = finder.findRequiredView(source, R.id.like_count_tv_1, "field 'likeCountTv1'");
    target.likeCountTv1 = finder.castView(view, R.id.like_count_tv_1, "field 'likeCountTv1'");
    view = finder.findRequiredView(source, R.id.best_view_1, "field 'bestView1'");
    target.bestView1 = finder.castView(view, R.id.best_view_1, "field 'bestView1'");
    view = finder.findRequiredView(source, R.id.user_img_2, "field 'userImg2'");
    target.userImg2 = finder.castView(view, R.id.user_img_2, "field 'userImg2'");
    view = finder.findRequiredView(source, R.id.user_name_2, "field 'userName2'");
    target.userName2 = finder.castView(view, R.id.user_name_2, "field 'userName2'");
    view = finder.findRequiredView(source, R.id.like_count_tv_2, "field 'likeCountTv2'");
    target.likeCountTv2 = finder.castView(view, R.id.like_count_tv_2, "field 'likeCountTv2'");
    view = finder.findRequiredView(source, R.id.best_view_2, "field 'bestView2'");
    target.bestView2 = finder.castView(view, R.id.best_view_2, "field 'bestView2'");
    // bestItem is the row showUsers hides when there are no users, and typeView is the one it
    // hides when invite buttons are shown.
    view = finder.findRequiredView(source, R.id.best_item, "field 'bestItem'");
    target.bestItem = finder.castView(view, R.id.best_item, "field 'bestItem'");
    view = finder.findRequiredView(source, R.id.type_view, "field 'typeView'");
    target.typeView = finder.castView(view, R.id.type_view, "field 'typeView'");
    // Each invite button shares its slot index with the avatar and name it acts for.
    view = finder.findRequiredView(source, R.id.invite_btn_0, "field 'inviteBtn0'");
    target.inviteBtn0 = finder.castView(view, R.id.invite_btn_0, "field 'inviteBtn0'");
    view = finder.findRequiredView(source, R.id.invite_btn_1, "field 'inviteBtn1'");
    target.inviteBtn1 = finder.castView(view, R.id.invite_btn_1, "field 'inviteBtn1'");
    view = finder.findRequiredView(source, R.id.invite_btn_2, "field 'inviteBtn2'");
    target.inviteBtn2 = finder.castView(view, R.id.invite_btn_2, "field 'inviteBtn2'");
    // moreBtn only gets a click listener, which starts BestSisterActivity.
    view = finder.findRequiredView(source, R.id.more_btn, "field 'moreBtn'");
    target.moreBtn = finder.castView(view, R.id.more_btn, "field 'moreBtn'");
  }

  /**
   * Clearing every field drops the references to the inflated views; calling bind again refills
   * them.
   */
  @Override public void unbind(T target) {
    target.userImg0 = null;
    target.userName0 = null;
    target.likeCountTv0 = null;
    target.bestView0 = null;
    target.userImg1 = null;
    target.userName1 = null;
    target.likeCountTv1 = null;
    target.bestView1 = null;
    target.userImg2 = null;
    target.userName2 = null;
    target.likeCountTv2 = null;
    target.bestView2 = null;
    target.bestItem = null;
    target.typeView = null;
    target.inviteBtn0 = null;
    target.inviteBtn1 = null;
    target.inviteBtn2 = null;
    target.moreBtn = null;
  }
}
