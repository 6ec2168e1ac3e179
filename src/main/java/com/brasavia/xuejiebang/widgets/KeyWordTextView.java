/*
 * Shows a keyword as a coloured clickable label. Construction inflates view_key_word_textview and
 * binds titleTv, setTextAndColor sets the text and background, and a click broadcasts the trimmed
 * text on the default EventBus.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.StringEvent;

import org.greenrobot.eventbus.EventBus;

public class KeyWordTextView extends LinearLayout {

  @Bind(R.id.title_tv)
  TextView titleTv;

  private Context context;

  public KeyWordTextView(Context context) {
    super(context);
    init(context);
  }

  public KeyWordTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public KeyWordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.view_key_word_textview, this, true);
    ButterKnife.bind(this);
    titleTv.setOnClickListener(new OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Blank or whitespace-only text posts nothing; otherwise two StringEvent objects carry the
        // trimmed text, first with code 5018 and then with 5002.
        if (!TextUtils.isEmpty(titleTv.getText().toString().trim())){
          EventBus.getDefault().post(new StringEvent(5018,titleTv.getText().toString().trim()));
          EventBus.getDefault().post(new StringEvent(5002,titleTv.getText().toString().trim()));
        }
      }
    });

  }

  public void setTextAndColor(String content, String color) {
    titleTv.setText(content);
    // color goes through Color.parseColor, which throws IllegalArgumentException for a string it
    // cannot parse, such as one missing the leading '#'.
    titleTv.setBackgroundColor(Color.parseColor(color));
  }

}
