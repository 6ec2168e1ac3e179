/*
 * Connects each view field of a moment row holder to the view with the matching id inside the
 * source, and clears those fields again on unbind. bind must run before the holder's fields are
 * read. findRequiredView stops with an error naming the quoted field when an id is absent.
 * castView then turns the plain View into the field's declared widget type.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.widgets.OrgThumbGalleryView;
import com.brasavia.xuejiebang.widgets.RoundImageView;

public class OrganizationMomentRecyclerAdapter$MomentViewHolder$$ViewBinder<T extends OrganizationMomentRecyclerAdapter.MomentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * One local is reused for every lookup. Each find-then-cast pair means a layout that drops or
   * retypes one of these ids fails here, when the row is bound, not later when the field is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.school_major, "field 'schoolMajor'");
    target.schoolMajor = finder.castView(view, R.id.school_major, "field 'schoolMajor'");
    view = finder.findRequiredView(source, R.id.agree_tv, "field 'agreeTv'");
    target.agreeTv = finder.castView(view, R.id.agree_tv, "field 'agreeTv'");
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
    target.commentTv = finder.castView(view, R.id.comment_tv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.user_group, "field 'userGroup'");
    target.userGroup = finder.castView(view, R.id.user_group, "field 'userGroup'");
    view = finder.findRequiredView(source, R.id.activity_tv, "field 'activityTv'");
    target.activityTv = finder.castView(view, R.id.activity_tv, "field 'activityTv'");
    view = finder.findRequiredView(source, R.id.gallery, "field 'gallery'");
    target.gallery = finder.castView(view, R.id.gallery, "field 'gallery'");
    view = finder.findRequiredView(source, R.id.content_group_view, "field 'contentGroupView'");
    target.contentGroupView = finder.castView(view, R.id.content_group_view, "field 'contentGroupView'");
  }

  /**
   * Clears exactly the ten fields that bind assigns, so the holder keeps no view references. A
   * field added to bind must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.userIcon = null;
    target.userName = null;
    target.timeTv = null;
    target.schoolMajor = null;
    target.agreeTv = null;
    target.commentTv = null;
    target.userGroup = null;
    target.activityTv = null;
    target.gallery = null;
    target.contentGroupView = null;
  }
}
