/*
 * Clips the image view's drawing to a rounded rectangle and strokes a border along the same
 * outline. onLayout sizes the shared rect to the view's bounds. draw then uses that rect for both
 * offscreen layers and for both shapes, so the clip follows the latest layout. The corner radius
 * is converted from dp to pixels once at construction, and the border width is derived from it.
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

/**
 * 圆角的ImageView，并在边缘画出边框
 */
public class RoundCornerImageView extends ImageView {

	private final RectF rect = new RectF();
	/**
	 * Given in dp. initPaints multiplies it by the screen density, so 8 at density 2.0 becomes 16
	 * px.
	 */
	private float cornerRadius = 8.0F;
	private final Paint layerPaint = new Paint();
	private final Paint maskPaint = new Paint();
	private final Paint borderPaint = new Paint();

	public RoundCornerImageView(Context context) {
		super(context);
		initPaints();
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		float scale = getResources().getDisplayMetrics().density;
		// Each constructor calls initPaints exactly once, so the radius is scaled only once per
		// instance.
		cornerRadius = cornerRadius * scale;

		layerPaint.setAntiAlias(true);
		// SRC_IN keeps the layer's content only where the mask layer below already has pixels,
		// which cuts off the corners.
		layerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		maskPaint.setAntiAlias(true);

		borderPaint.setAntiAlias(true);
		borderPaint.setColor(getResources().getColor(R.color.xuejiebang_wait_for_answer_text));
		borderPaint.setStyle(Paint.Style.STROKE);
		// The stroke is half the scaled radius: a 16 px radius gives an 8 px border.
		borderPaint.setStrokeWidth(cornerRadius / 2);
	}

	@Override
	public void draw(Canvas canvas) {
		// 先画圆角遮罩，再以SRC_IN图层画出内容，最后画边框
		canvas.saveLayer(rect, maskPaint, Canvas.ALL_SAVE_FLAG);
		// The mask shape must be drawn before the SRC_IN layer is opened, so the content has
		// something to be composited against.
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, maskPaint);
		canvas.saveLayer(rect, layerPaint, Canvas.ALL_SAVE_FLAG);
		super.draw(canvas);
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
		canvas.restore();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = getWidth();
		int height = getHeight();
		// The rect is set in local coordinates starting at 0,0, because the canvas passed to draw
		// is already translated to the view's top-left corner.
		rect.set(0.0F, 0.0F, width, height);
	}
}
