/*
 * A RoundImageView subclass whose constructors and drawableStateChanged only forward to the
 * superclass, so it draws and reacts to state changes exactly like RoundImageView.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class TintCircleImageView extends RoundImageView {

    public TintCircleImageView(Context context) {
        super(context);
    }

    public TintCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
