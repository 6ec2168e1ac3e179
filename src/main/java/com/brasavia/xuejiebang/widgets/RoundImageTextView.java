/*
 * Stacks a round image and a centred text label in one frame. setText shows a grey round
 * background with the text over it. setAvatarUrl hides the text and loads a picture into the same
 * image view.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.PicassoUtil;

/**
 * 圆形头像，或者在圆形底色上显示文字（如投票人数）
 */
public class RoundImageTextView extends FrameLayout {
    private final RoundImageView imageView;
    private final TextView textView;

    public RoundImageTextView(Context context) {
        this(context, null);
    }

    public RoundImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new RoundImageView(context);
        // The "riv" tag lets other code find the image child with findViewWithTag.
        imageView.setTag("riv");
        imageView.setScaleType(RoundImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setText(String text) {
        // The grey background replaces any loaded avatar, so switching between the two modes needs
        // the matching setter to be called again.
        imageView.setImageResource(R.drawable.bg_round_gray);
        textView.setText(text);
        textView.setVisibility(VISIBLE);
    }

    public void setAvatarUrl(String url) {
        textView.setVisibility(GONE);
        PicassoUtil.loadImage(getContext(), url, imageView);
    }
}
