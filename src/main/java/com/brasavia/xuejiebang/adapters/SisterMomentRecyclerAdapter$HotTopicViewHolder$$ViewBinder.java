/*
 * Connects a hot-topic row's holder to its layout's views. bind looks up nine views by id in
 * source (a title layout, four topic texts, a divider and three more layouts) and assigns each to
 * the holder field of the same role. unbind nulls those nine fields, and bind has to run before
 * the holder reads any of them.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;

public class SisterMomentRecyclerAdapter$HotTopicViewHolder$$ViewBinder<T extends SisterMomentRecyclerAdapter.HotTopicViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * If a required id is absent from source, or present with a view of another class, the finder
   * throws with the quoted field name in its message. The layout must therefore carry all nine
   * ids.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'"), R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.topic_tv0, "field 'topicTv0'"), R.id.topic_tv0, "field 'topicTv0'");
    target.topicTv0 = (EmojiconTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.topic_tv1, "field 'topicTv1'"), R.id.topic_tv1, "field 'topicTv1'");
    target.topicTv1 = (EmojiconTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.topic_tv2, "field 'topicTv2'"), R.id.topic_tv2, "field 'topicTv2'");
    target.topicTv2 = (EmojiconTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.topic_tv3, "field 'topicTv3'"), R.id.topic_tv3, "field 'topicTv3'");
    target.topicTv3 = (EmojiconTextView) view;
    // The divider is stored uncast because its field is declared as View.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.topic_layout0, "field 'topicLayout0'"), R.id.topic_layout0, "field 'topicLayout0'");
    target.topicLayout0 = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.topic_layout1, "field 'topicLayout1'"), R.id.topic_layout1, "field 'topicLayout1'");
    target.topicLayout1 = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.divider_layout, "field 'dividerLayout'"), R.id.divider_layout, "field 'dividerLayout'");
    target.dividerLayout = (LinearLayout) view;
  }

  /**
   * Resets the same nine fields, so views released by the row are no longer reachable through the
   * holder.
   */
  @Override
  public void unbind(T target) {
    target.titleLayout = null;
    target.topicTv0 = null;
    target.topicTv1 = null;
    target.topicTv2 = null;
    target.topicTv3 = null;
    target.divider = null;
    target.topicLayout0 = null;
    target.topicLayout1 = null;
    target.dividerLayout = null;
  }
}
