/*
 * A header that inflates its layout into itself and forwards an integral value to the IntegralView
 * inside it.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.brasavia.xuejiebang.R;

public class IntegralHeaderView extends FrameLayout {

    private IntegralView integralView;

    public IntegralHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public IntegralHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IntegralHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.header_view_integral, this, true);
        // The cast requires the integral_view view in header_view_integral to be an IntegralView.
        // setIntegral relies on this lookup, which every constructor performs.
        integralView = (IntegralView) findViewById(R.id.integral_view);
    }

    public void setIntegral(int integral) {
        integralView.setIntegral(integral);
    }

}
