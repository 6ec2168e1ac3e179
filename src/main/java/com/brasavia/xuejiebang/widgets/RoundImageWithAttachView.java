/*
 * Wraps an avatar image and a small badge image, inflated from a layout, in a LinearLayout so
 * callers can set either image by resource id. The badge starts hidden, and nothing in this class
 * makes it visible again.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brasavia.xuejiebang.R;

public class RoundImageWithAttachView extends LinearLayout {

    private ImageView userIconView = null;
    private ImageView vipIconView = null;

    public RoundImageWithAttachView(Context context) {
        super(context);
        initView(context);
    }

    public RoundImageWithAttachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoundImageWithAttachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * This constructor calls the four-argument LinearLayout constructor, which exists only from
     * API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoundImageWithAttachView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The layout is inflated without a parent, so its root layout parameters are dropped; addView
     * then supplies MATCH_PARENT on both sides to fill this view. Because the method is public,
     * each extra call adds another copy of the layout and points both fields at the new copy.
     */
    public void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.round_image_view_with_vip, null);
        userIconView = (ImageView) rootView.findViewById(R.id.icon);
        vipIconView = (ImageView) rootView.findViewById(R.id.VIP_image);
        vipIconView.setVisibility(View.GONE);
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setmUserIcon(int resId) {
        userIconView.setImageResource(resId);
    }

    /**
     * Only changes the image; the badge keeps whatever visibility it has, and initView sets that
     * to GONE.
     */
    public void setmVipIcon(int resId) {
        vipIconView.setImageResource(resId);
    }
}
