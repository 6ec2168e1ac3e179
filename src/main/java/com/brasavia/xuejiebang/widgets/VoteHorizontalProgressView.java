/*
 * Draws a text view over a horizontal two-colour bar, green across the whole view with its left
 * half painted red, and the text drawn last on top. The drawing size is stored when the view's
 * size changes, so the bars depend on onSizeChanged having run first.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class VoteHorizontalProgressView extends TextView {
	private Paint yellowPaint;
	private Paint greenPaint;
	private Paint redPaint;

	private int viewWidth;
	private int viewHeight;
	private Bitmap cachedBitmap;

	public VoteHorizontalProgressView(Context context) {
		super(context);
		initPaints(context);
	}

	public VoteHorizontalProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public VoteHorizontalProgressView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

	private void initPaints(Context context) {

		yellowPaint = new Paint();
		yellowPaint.setColor(Color.YELLOW);
		yellowPaint.setAntiAlias(true);
		// The yellow paint uses DST_ATOP blending, so it combines with what is already on the
		// canvas rather than plainly painting over it.
		yellowPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.DST_ATOP));

		greenPaint = new Paint();
		greenPaint.setColor(Color.GREEN);
		greenPaint.setAntiAlias(true);

		redPaint = new Paint();
		redPaint.setColor(Color.RED);
		redPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.drawRoundRect(new RectF(0, 0, viewWidth, viewHeight), 30, 30,
				yellowPaint);
		canvas.drawRect(new RectF(0, 0, viewWidth, viewHeight), greenPaint);
		// Integer division sets the red width: a view 301 pixels wide gets a red part 150 pixels
		// wide.
		canvas.drawRect(0, 0, viewWidth / 2, viewHeight, redPaint);

		// Calling the parent last keeps the text above the bars.
		super.onDraw(canvas);

	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {		
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		// Stored for onDraw; until the first size change both stay zero, so the bars have no area.
		viewWidth = getWidth();
		viewHeight = getHeight();
	}

}
