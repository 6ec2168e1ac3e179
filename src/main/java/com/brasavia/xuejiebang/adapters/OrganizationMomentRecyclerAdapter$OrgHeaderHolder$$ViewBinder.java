/*
 * Connects the seven view fields of the organization header holder to the views with matching ids
 * in the source, and nulls them again on unbind. It follows the same find-then-cast pattern as the
 * moment row binder. A header layout missing any of these ids fails during bind, before
 * bindOrganization can touch the fields.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.ClickableImageView;

public class OrganizationMomentRecyclerAdapter$OrgHeaderHolder$$ViewBinder<T extends OrganizationMomentRecyclerAdapter.OrgHeaderHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup casts to the field's own type, so coverIv must be a ClickableImageView and addBtn
   * a LinearLayout in the inflated header layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
    target.coverIv = finder.castView(view, R.id.cover_iv, "field 'coverIv'");
    view = finder.findRequiredView(source, R.id.user_count_tv, "field 'userCountTv'");
    target.userCountTv = finder.castView(view, R.id.user_count_tv, "field 'userCountTv'");
    view = finder.findRequiredView(source, R.id.moment_count_tv, "field 'momentCountTv'");
    target.momentCountTv = finder.castView(view, R.id.moment_count_tv, "field 'momentCountTv'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
    view = finder.findRequiredView(source, R.id.add_btn_img, "field 'addBtnImg'");
    target.addBtnImg = finder.castView(view, R.id.add_btn_img, "field 'addBtnImg'");
    view = finder.findRequiredView(source, R.id.add_btn_tv, "field 'addBtnTv'");
    target.addBtnTv = finder.castView(view, R.id.add_btn_tv, "field 'addBtnTv'");
    view = finder.findRequiredView(source, R.id.share_view, "field 'shareView'");
    target.shareView = finder.castView(view, R.id.share_view, "field 'shareView'");
  }

  /**
   * Nulls the same seven fields bind set. This should be kept in step with bind whenever a field
   * is added or removed.
   */
  @Override public void unbind(T target) {
    target.coverIv = null;
    target.userCountTv = null;
    target.momentCountTv = null;
    target.addBtn = null;
    target.addBtnImg = null;
    target.addBtnTv = null;
    target.shareView = null;
  }
}
