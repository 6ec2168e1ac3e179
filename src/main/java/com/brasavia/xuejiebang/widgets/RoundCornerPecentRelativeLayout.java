/*
 * Percent-based relative layout that clips its children to a rounded rectangle. setDegree converts
 * a dp radius to pixels and requests a redraw. dispatchDraw rebuilds the clip path from the
 * current size every time the children are drawn.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;

/**
 * 圆角的PercentRelativeLayout，子View按圆角裁剪
 */
public class RoundCornerPecentRelativeLayout extends PercentRelativeLayout {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundCornerPecentRelativeLayout(Context context) {
        super(context);
    }

    public RoundCornerPecentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param degree 圆角半径(dp)
     */
    public void setDegree(int degree) {
        // Example: 8 dp on a density 2.0 screen gives a 16 px radius.
        radius = degree * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A zero or negative radius, which is the default, skips clipping entirely.
        if (radius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Save and restore bracket the clip so it only affects the children, not anything drawn on
        // the canvas after this view.
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
