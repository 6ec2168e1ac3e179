/*
 * Image view that draws a translucent dark overlay over its image while pressed, unless the effect
 * is switched off.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下时显示半透明遮罩的ImageView
 */
public class ClickableImageView extends ImageView {
    /**
     * Black at alpha 0x33 (51 of 255), about 20 percent opacity.
     */
    private static final int PRESSED_MASK = 0x33000000;
    private boolean showClickableEffect = true;

    public ClickableImageView(Context context) {
        super(context);
    }

    public ClickableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowClickableEffect(boolean showClickableEffect) {
        this.showClickableEffect = showClickableEffect;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws whenever the pressed state changes, so the overlay appears and disappears with
        // the touch.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showClickableEffect && isPressed()) {
            // Drawn after the image, so it tints the whole view area.
            canvas.drawColor(PRESSED_MASK);
        }
    }
}
