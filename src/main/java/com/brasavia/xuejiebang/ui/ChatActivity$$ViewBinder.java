/*
 * bind looks up ChatActivity's ten views by id and casts each to its field type: the title bar,
 * swipe layout, message and member lists, text input, send button, image, video and voice buttons,
 * and recording panel. A missing view fails with the quoted field name. unbind nulls each of those
 * fields so the finished activity no longer references its views.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView and castView pair uses the same id and field label. A layout without
    // any of these ids makes bind fail here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.members_view, "field 'membersView'");
    target.membersView = finder.castView(view, R.id.members_view, "field 'membersView'");
    view = finder.findRequiredView(source, R.id.input_et, "field 'inputEt'");
    target.inputEt = finder.castView(view, R.id.input_et, "field 'inputEt'");
    view = finder.findRequiredView(source, R.id.send_tv, "field 'sendTv'");
    target.sendTv = finder.castView(view, R.id.send_tv, "field 'sendTv'");
    view = finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'");
    target.imageIv = finder.castView(view, R.id.image_iv, "field 'imageIv'");
    view = finder.findRequiredView(source, R.id.video_iv, "field 'videoIv'");
    target.videoIv = finder.castView(view, R.id.video_iv, "field 'videoIv'");
    view = finder.findRequiredView(source, R.id.voice_iv, "field 'voiceIv'");
    target.voiceIv = finder.castView(view, R.id.voice_iv, "field 'voiceIv'");
    view = finder.findRequiredView(source, R.id.record_view, "field 'recordView'");
    target.recordView = finder.castView(view, R.id.record_view, "field 'recordView'");
  }

  @Override
  public void unbind(T target) {
    // This must clear exactly the fields bind sets. A field added to bind but not here keeps its
    // view referenced after unbind.
    target.titleBar = null;
    target.swipeLayout = null;
    target.recyclerView = null;
    target.membersView = null;
    target.inputEt = null;
    target.sendTv = null;
    target.imageIv = null;
    target.videoIv = null;
    target.voiceIv = null;
    target.recordView = null;
  }
}
