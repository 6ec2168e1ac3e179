/*
 * Empty-state view that inflates view_no_data into itself and picks its picture once, at
 * construction, from UserUtil.isSenior: one image for seniors, another for everyone else.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.UserUtil;

public class NoDataView extends LinearLayout {

    private ImageView imageView;

    public NoDataView(Context context) {
        super(context);
        initView(context);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument super constructor exists only from API 21 onward.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NoDataView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot set to true, inflate returns this view, so the lookup searches the
        // view's own children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_no_data, this, true);
        imageView = (ImageView) contentView.findViewById(R.id.no_data);
        boolean isSenation = UserUtil.isSenior(context);
        if (isSenation) {
            imageView.setImageResource(R.drawable.no_answer_senior);
        } else {
            imageView.setImageResource(R.drawable.no_answer_student);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setImageViewVisible(int visible) {
        imageView.setVisibility(visible);
    }
}
