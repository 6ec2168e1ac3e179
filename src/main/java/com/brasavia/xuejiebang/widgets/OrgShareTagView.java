/*
 * Shows one organisation tag as a colored spot icon beside a text label. Every constructor
 * inflates the layout into this LinearLayout and binds the two child views, so bindTag can be
 * called right after construction. bindTag picks the icon and the label background from the type
 * and then sets the text.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

/**
 * 显示组织标签的view
 */
public class OrgShareTagView extends LinearLayout {
    @Bind(R.id.spot_iv)
    ImageView spotImageView;
    @Bind(R.id.content_tv)
    TextView contentTextView;

    public OrgShareTagView(Context context) {
        super(context);
        initViews(context);
    }

    public OrgShareTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrgShareTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21 on, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OrgShareTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_org_share_tag, this, true);
        ButterKnife.bind(this);
    }


    /**
     * 展示组织标签
     * @param type 组织标签类型
     * @param tag  组织标签内容
     */
    public void bindTag(int type, String tag) {
        // Type 0 is blue, 1 is yellow, and any other value, including negatives, falls through to
        // dark green. The text is set in every case.
        if(type == 0){
            spotImageView.setImageResource(R.drawable.ic_spot_blue);
            contentTextView.setBackgroundResource(R.drawable.btn_shape_blue);
        }else if(type == 1){
            spotImageView.setImageResource(R.drawable.ic_spot_yellow);
            contentTextView.setBackgroundResource(R.drawable.btn_shape_yellow);
        }else{
            spotImageView.setImageResource(R.drawable.ic_spot_green);
            contentTextView.setBackgroundResource(R.drawable.btn_shape_dark_green);
        }

        contentTextView.setText(tag);
    }
}
