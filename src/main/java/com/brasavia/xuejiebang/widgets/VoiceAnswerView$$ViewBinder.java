/*
 * Connects the four child views that VoiceAnswerView marks with @Bind. bind looks up each id in
 * the source, fails if the id is absent, casts the view to the field's type and stores it on the
 * target. unbind clears the same four fields.
 */
package com.brasavia.xuejiebang.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class VoiceAnswerView$$ViewBinder<T extends com.brasavia.xuejiebang.widgets.VoiceAnswerView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is missing, and the quoted field name is the description
   * passed for that failure.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.voiceMesView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.voice_mes_view, "field 'voiceMesView'"), R.id.voice_mes_view, "field 'voiceMesView'");
    target.voiceTimerTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.voice_timer_tv, "field 'voiceTimerTv'"), R.id.voice_timer_tv, "field 'voiceTimerTv'");
    target.contentTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
    target.payTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_tv, "field 'payTv'"), R.id.pay_tv, "field 'payTv'");
  }

  @Override public void unbind(T target) {
    target.voiceMesView = null;
    target.voiceTimerTv = null;
    target.contentTv = null;
    target.payTv = null;
  }
}
