/*
 * Draws a round badge with centered text, in this order: a translucent black disk, a colored fill
 * circle, the text, then a progress arc and a thin white ring on top. initView fixes all sizes
 * from dp values and builds the paints. setProgressDegree replaces the arc path and setColorType
 * swaps the color scheme, and both request a redraw. The drawing uses a fixed 48dp square whatever
 * size the view is measured at.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.UIUtils;

public class PieView extends TextView {

    private int size;
    private int strokeWidth;
    private int radius;
    private int borderWidth;
    private int progressDegree;
    private int textOffset;
    private Paint shadowPaint;
    private Paint progressPaint;
    private Paint fillPaint;
    private Paint borderPaint;
    private Resources resources;
    private RectF bounds;
    private Path progressPath;

    public PieView(Context context) {
        super(context);
        initView(context);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        resources = getResources();
        // With size 48dp and stroke 4dp, the arc's rectangle is inset 2dp on each side so the
        // stroke stays inside the square. The fill radius is half of 41dp, leaving about 3.5dp of
        // shadow disk showing around it.
        size = (int) UIUtils.dp2px(context, 48);
        strokeWidth = (int) UIUtils.dp2px(context, 4);
        radius = (int) (UIUtils.dp2px(context, 41) / 2);
        // The border width is one pixel and is not converted from dp.
        borderWidth = 1;

        fillPaint = new Paint();
        fillPaint.setColor(resources.getColor(R.color.vote_blue));
        fillPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setColor(resources.getColor(R.color.white));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setStrokeWidth(strokeWidth);
        shadowPaint.setAntiAlias(true);
        // Alpha 76 of 255 gives the black shadow roughly 30 percent opacity.
        shadowPaint.setAlpha(76);

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#dd77ff"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        bounds = new RectF(0, 0, size, size);

        progressPath = new Path();
        progressPath.arcTo(new RectF(0 + strokeWidth / 2, 0 + strokeWidth / 2, size - strokeWidth / 2, size - strokeWidth / 2),
                -90, progressDegree);
        textOffset = (int) UIUtils.dp2px(context, 15);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        setGravity(Gravity.CENTER);
    }

    /**
     * The arc starts at -90 degrees, the top, and sweeps clockwise, so 90 draws a quarter from the
     * top to the right side. Any value of 360 or more is capped at 359, so 400 still draws an
     * almost closed ring.
     */
    public void setProgressDegree(int progressDegree) {
        progressPath = new Path();
        progressPath.arcTo(new RectF(0 + strokeWidth / 2, 0 + strokeWidth / 2, size - strokeWidth / 2, size - strokeWidth / 2),
                -90, progressDegree >= 360 ? 359 : progressDegree);
        postInvalidate();
    }

    /**
     * Only 3001, 3002 and 3003 change the colors, and each sets the text, fill and arc colors
     * together. Any other value keeps the current colors but still redraws.
     */
    public void setColorType(int colorviewtype) {
        switch (colorviewtype) {
            case 3001:
                setTextColor(Color.parseColor("#005d88"));
                fillPaint.setColor(Color.parseColor("#36c1ff"));
                progressPaint.setColor(Color.parseColor("#dd77ff"));
                break;
            case 3002:
                setTextColor(Color.parseColor("#006a49"));
                fillPaint.setColor(Color.parseColor("#20d198"));
                progressPaint.setColor(Color.parseColor("#ffcf3e"));
                break;
            case 3003:
                setTextColor(Color.parseColor("#7b5c00"));
                fillPaint.setColor(Color.parseColor("#ffd03d"));
                progressPaint.setColor(Color.parseColor("#37c0ff"));
                break;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters here: the shadow and fill go under the text drawn by super.onDraw, and the
        // arc and border are drawn after it so they sit on top.
        canvas.drawArc(bounds, 0, 360, true, shadowPaint);
        canvas.drawCircle(size / 2, size / 2, radius, fillPaint);
        super.onDraw(canvas);

        canvas.drawPath(progressPath, progressPaint);
        canvas.drawCircle(size / 2, size / 2, radius, borderPaint);
    }
}
