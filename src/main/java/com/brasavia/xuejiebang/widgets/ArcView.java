/*
 * Draws a filled oval in a paint taken from a colour resource; updateArc moves the oval's top edge
 * and redraws it.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.UIUtils;

public class ArcView extends View {
	private Paint paint;
	private int radius;
	private RectF arcRect;

	public ArcView(Context context) {
		super(context);

		init(context);
	}

	public ArcView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context);
	}

	public ArcView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		init(context);
	}

	private void init(Context context) {
		radius = (int) UIUtils.dp2px(context, 200);

		// Starts as a circle of radius 200dp centred on (radius, 0), so its lower half shows below
		// the view's top edge.
		arcRect = new RectF(0, -radius, 2 * radius, radius);

		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.transparent));
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// A 360-degree sweep with useCenter true fills the whole oval inscribed in arcRect.
		canvas.drawArc(arcRect, 0, 360, true, paint);
	}

	public void updateArc(float x, float y) {
		// For y = radius the top becomes 0, so the oval is radius tall and fills the band from 0
		// to radius. y = 0 restores the starting circle.
		arcRect = new RectF(0, y - radius, 2 * radius, radius);

		postInvalidate();
	}
}
