/*
 * Custom view that draws one bitmap at its top-left corner at the bitmap's own pixel size, and
 * draws nothing while no bitmap is set.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AddMosaicView extends View{

    private Bitmap bitmap;

    public AddMosaicView(Context context) {
        super(context);
        initView(context);
    }

    public AddMosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public AddMosaicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
    }

    /**
     * Stores the bitmap and schedules a redraw. postInvalidate may be called from a thread other
     * than the UI thread.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // The bitmap is drawn unscaled, so any part beyond the view's bounds is cut off.
            canvas.drawBitmap(bitmap, 0, 0, new Paint());
        }
    }
}
