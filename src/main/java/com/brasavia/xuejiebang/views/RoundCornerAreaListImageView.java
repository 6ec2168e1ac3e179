/*
 * An ImageView that draws its content clipped to a rounded rectangle with a border. A filled
 * rounded rectangle is drawn into an offscreen layer. The image and border are drawn into a second
 * layer that is composited onto it with SRC_IN, so only pixels inside the rounded shape survive.
 * The bounds are refreshed on every layout.
 */
package com.brasavia.xuejiebang.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brasavia.xuejiebang.R;

public class RoundCornerAreaListImageView extends ImageView
{

    public RoundCornerAreaListImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initPaints();
    }

    public RoundCornerAreaListImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaints();
    }

    public RoundCornerAreaListImageView(Context context)
    {
        super(context);
        initPaints();
    }

    private final RectF bounds = new RectF();
    /**
     * Given in dp and multiplied by density once in initPaints; at a density of 2 it becomes 20
     * px, and the border width becomes 10 px.
     */
    private float cornerRadius = 10;
    private final Paint maskPaint = new Paint();
    private final Paint layerPaint = new Paint();
    private final Paint strokePaint = new Paint();

    private void initPaints()
    {
        cornerRadius = cornerRadius * getResources().getDisplayMetrics().density;

        maskPaint.setAntiAlias(true);
        // SRC_IN keeps the layer's pixels only where the destination, the rounded rectangle below,
        // is opaque.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        layerPaint.setAntiAlias(true);

        strokePaint.setAntiAlias(true);
        strokePaint.setColor(getResources().getColor(R.color.article_detail_comment_drop_border_color));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(cornerRadius / 2);

    }

    // Clips the image to a rounded rectangle and draws a border over it
    @Override
    public void draw(Canvas canvas)
    {
        canvas.saveLayer(bounds,layerPaint,Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // layerPaint keeps the default opaque black color, so this fills the shape that acts as
        // the mask.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, layerPaint);

        canvas.saveLayer(bounds, maskPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        super.draw(canvas);
        // The stroke is centered on the edge and drawn inside the masked layer, so its outer half
        // is clipped; with a 10 px width about 5 px shows.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth(), h = getHeight();

        // Set after super.onLayout so the rect matches the current size; before the first layout
        // it stays 0 by 0.
        bounds.set(0, 0, w, h);
    }
}
